package com.renribex.mobile.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorberix.mea.android.formify.views.FormFieldPageLinearLayout;
import com.renribex.mobile.R;

/**
 * Assigns the page layout from the inflated layout to the fragment's field. The lookup throws if
 * the id is missing or the view has a different type.
 */
public class FragTHYAPISForm_ViewBinding<T extends FragTHYAPISForm> implements Unbinder {
    private T target;

    public FragTHYAPISForm_ViewBinding(T target, View source) {
        this.target = target;

        target.pageLinearLayout = Utils.findRequiredViewAsType(source, R.id.apis_page_linear_layout, "field 'pageLinearLayout'", FormFieldPageLinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After unbinding, the fragment no longer references the page layout.
        target.pageLinearLayout = null;

        this.target = null;
    }
}
