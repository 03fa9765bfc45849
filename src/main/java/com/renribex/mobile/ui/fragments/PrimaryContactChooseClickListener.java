/*
 * Forwards a click on the choose button to the fragment's onClickChoosePrimaryContact, which posts
 * the choose event; the debouncing base class filters rapid repeat clicks.
 */
package com.renribex.mobile.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PrimaryContactChooseClickListener extends DebouncingOnClickListener {

    private FragTHYPrimaryContact fragment;

    PrimaryContactChooseClickListener(FragTHYPrimaryContact_ViewBinding binding, FragTHYPrimaryContact fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View p0) {
        fragment.onClickChoosePrimaryContact();
    }
}
