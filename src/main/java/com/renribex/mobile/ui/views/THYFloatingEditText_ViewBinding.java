/*
 * ButterKnife binding that fills THYFloatingEditText's two fields from the source view and fails
 * if either id is absent. unbind clears both fields. A second call to unbind throws
 * IllegalStateException, because target is set to null after the first call.
 */
package com.renribex.mobile.ui.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renribex.mobile.R;

public class THYFloatingEditText_ViewBinding<T extends THYFloatingEditText> implements Unbinder {
    private T target;

    public THYFloatingEditText_ViewBinding(T target, View source) {
        this.target = target;

        target.labeledEditText = Utils.findRequiredViewAsType(source, R.id.floating_edit_text, "field 'labeledEditText'", LabeledEditText.class);
        target.viewBottomLine = Utils.findRequiredView(source, R.id.floating_edit_text_bottom_line, "field 'viewBottomLine'");
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.labeledEditText = null;
        target.viewBottomLine = null;

        this.target = null;
    }
}
