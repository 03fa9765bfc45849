/*
 * Opens the same country phone code dialog as the phone code button. Its item listener writes the
 * chosen code into the layout's mobile phone code button, the one beside the SMS number, and then
 * dismisses the dialog.
 */
package com.renribex.mobile.ui.views;

import android.view.View;

import com.renribex.mobile.ui.dialogs.CountryPhoneCodesDialogFragment;

/**
 * A listener for click event of phone code button.
 */

class SmsPhoneCodeButtonClickListener implements View.OnClickListener {

    final THYPassengerDetailContentLayout layout;

    SmsPhoneCodeButtonClickListener(THYPassengerDetailContentLayout layout) {
        this.layout = layout;
    }

    /**
     * Display a phone code dialog fragment.
     */
    @Override
    public void onClick(View view) {
        CountryPhoneCodesDialogFragment dialogFragment = new CountryPhoneCodesDialogFragment(layout.getContext(), layout.frequentPhoneCodes, layout.otherPhoneCodes);
        dialogFragment.show();
        dialogFragment.setClickListener(new SmsPhoneCodeItemClickListener(this, dialogFragment));
    }
}
