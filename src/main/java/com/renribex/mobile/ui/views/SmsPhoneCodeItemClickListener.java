package com.renribex.mobile.ui.views;

import android.view.View;

import com.renribex.mobile.ui.dialogs.CountryPhoneCodesDialogFragment;

/**
 * A listener for click event of phone code dialog fragment's items.
 */

class SmsPhoneCodeItemClickListener implements View.OnClickListener {

    private SmsPhoneCodeButtonClickListener parentListener;
    private CountryPhoneCodesDialogFragment dialogFragment;

    SmsPhoneCodeItemClickListener(SmsPhoneCodeButtonClickListener parentListener, CountryPhoneCodesDialogFragment countryPhoneCodesDialogFragment) {
        this.parentListener = parentListener;
        dialogFragment = countryPhoneCodesDialogFragment;
    }

    /**
     * Set the selected phone code to its place.
     */
    @Override
    public void onClick(View view) {
        // The item's tag must not be null; its text becomes the mobile code label.
        parentListener.layout.mobilePhoneCodeButton.setText(view.getTag().toString());
        dialogFragment.dismiss();
    }
}
