/*
 * Sets SuccessView's textViewSuccessInfo field for ButterKnife and clears it on unbind.
 */
package com.renribex.mobile.ui.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renribex.mobile.R;

public class SuccessView_ViewBinding<T extends SuccessView> implements Unbinder {

    private T target;

    public SuccessView_ViewBinding(T target, View view) {
        this.target = target;
        // Also checks that the found view is a THYTextView, failing with the field name if not.
        target.textViewSuccessInfo = Utils.findRequiredViewAsType(view, R.id.success_info_text, "field 'textViewSuccessInfo'", THYTextView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // Allowed once; a second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.textViewSuccessInfo = null;
        this.target = null;
    }
}
