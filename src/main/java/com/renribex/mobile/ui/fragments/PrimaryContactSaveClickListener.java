/*
 * Forwards a click on the save button to the fragment's onClickSavePrimaryContact, which posts the
 * layout's current contact; the debouncing base class filters rapid repeat clicks.
 */
package com.renribex.mobile.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PrimaryContactSaveClickListener extends DebouncingOnClickListener {

    private FragTHYPrimaryContact fragment;

    PrimaryContactSaveClickListener(FragTHYPrimaryContact_ViewBinding binding, FragTHYPrimaryContact fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View p0) {
        fragment.onClickSavePrimaryContact();
    }
}
