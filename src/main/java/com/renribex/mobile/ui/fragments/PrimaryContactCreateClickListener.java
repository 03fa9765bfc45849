/*
 * Forwards a click on the new button to the fragment's onClickCreatePrimaryContact, which posts
 * the new-contact event; the debouncing base class filters rapid repeat clicks.
 */
package com.renribex.mobile.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PrimaryContactCreateClickListener extends DebouncingOnClickListener {

    private FragTHYPrimaryContact fragment;

    PrimaryContactCreateClickListener(FragTHYPrimaryContact_ViewBinding binding, FragTHYPrimaryContact fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View p0) {
        fragment.onClickCreatePrimaryContact();
    }
}
