package com.renribex.mobile.ui.dialogs;

import android.view.View;

/**
 * Forwards clicks on frequent-code rows unchanged, so their tag holds the phone code.
 */
class CountryPhoneCodesDialogFragment$2 implements View.OnClickListener {

    private CountryPhoneCodesDialogFragment fragment;

    CountryPhoneCodesDialogFragment$2(CountryPhoneCodesDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // With no listener set the click is dropped.
        if (fragment.clickListener != null) {
            fragment.clickListener.onClick(view);
        }
    }
}
