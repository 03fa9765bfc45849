/*
 * Assigns SuccessHeaderView's three view fields from a root view for ButterKnife, and clears them
 * on unbind.
 */
package com.renribex.mobile.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renribex.mobile.R;

public class SuccessHeaderView_ViewBinding<T extends SuccessHeaderView> implements Unbinder {

    private T target;

    public SuccessHeaderView_ViewBinding(T target, View view) {
        this.target = target;
        // The required lookups throw an exception naming the field if an id is absent, so a layout
        // without these ids fails during binding.
        target.viewLineStart = Utils.findRequiredView(view, R.id.confirm_line_1, "field 'viewLineStart'");
        target.viewLineEnd = Utils.findRequiredView(view, R.id.confirm_line_2, "field 'viewLineEnd'");
        target.imageViewConfirm = Utils.findRequiredViewAsType(view, R.id.confirm_image, "field 'imageViewConfirm'", ImageView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // unbind works once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.viewLineStart = null;
        target.viewLineEnd = null;
        target.imageViewConfirm = null;
        this.target = null;
    }
}
