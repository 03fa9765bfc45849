/*
 * Forwards a click on a frequent-code row to the dialog's clickListener, passing the row view
 * whose tag is the phone code; it does nothing when no listener is set.
 */
package com.renribex.mobile.ui.dialogs;

import android.view.View;

class FrequentPhoneCodeClickListener implements View.OnClickListener {

    private CountryPhoneCodesDialogFragment fragment;

    FrequentPhoneCodeClickListener(CountryPhoneCodesDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.clickListener != null) {
            fragment.clickListener.onClick(view);
        }
    }
}
