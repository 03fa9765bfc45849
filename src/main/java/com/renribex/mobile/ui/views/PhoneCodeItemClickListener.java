package com.renribex.mobile.ui.views;

import android.view.View;

import com.renribex.mobile.ui.dialogs.CountryPhoneCodesDialogFragment;

/**
 * A listener for click event of phone code dialog fragment's items.
 */

class PhoneCodeItemClickListener implements View.OnClickListener {

    private PhoneCodeButtonClickListener parentListener;
    private CountryPhoneCodesDialogFragment dialogFragment;

    PhoneCodeItemClickListener(PhoneCodeButtonClickListener parentListener, CountryPhoneCodesDialogFragment countryPhoneCodesDialogFragment) {
        this.parentListener = parentListener;
        dialogFragment = countryPhoneCodesDialogFragment;
    }

    /**
     * Set the selected phone code to its place.
     */
    @Override
    public void onClick(View view) {
        // The item's tag must not be null; its text becomes the button label.
        parentListener.layout.phoneCodeButton.setText(view.getTag().toString());
        dialogFragment.dismiss();
    }
}
