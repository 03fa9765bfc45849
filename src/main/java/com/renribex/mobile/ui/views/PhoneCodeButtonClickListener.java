/*
 * Opens the country phone code dialog over the layout's frequent and other code lists. It hands
 * the dialog an item listener that writes the chosen code into the layout's phone code button and
 * then dismisses the dialog.
 */
package com.renribex.mobile.ui.views;

import android.view.View;

import com.renribex.mobile.ui.dialogs.CountryPhoneCodesDialogFragment;

/**
 * A listener for click event of phone code button.
 */

class PhoneCodeButtonClickListener implements View.OnClickListener {

    final THYPassengerDetailContentLayout layout;

    PhoneCodeButtonClickListener(THYPassengerDetailContentLayout layout) {
        this.layout = layout;
    }

    /**
     * Display a phone code dialog fragment.
     */
    @Override
    public void onClick(View view) {
        CountryPhoneCodesDialogFragment dialogFragment = new CountryPhoneCodesDialogFragment(layout.getContext(), layout.frequentPhoneCodes, layout.otherPhoneCodes);
        dialogFragment.show();
        dialogFragment.setClickListener(new PhoneCodeItemClickListener(this, dialogFragment));
    }
}
