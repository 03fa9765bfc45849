/*
 * Mirrors the terms checkbox onto the dialog's Continue button on every change, enabling it when
 * checked and disabling it when unchecked.
 */
package com.renribex.mobile.ui.dialogs;

import android.widget.CompoundButton;

class TermsAcceptCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private DialogTermsConditions conditions;

    TermsAcceptCheckedChangeListener(DialogTermsConditions conditions) {
        super();
        this.conditions = conditions;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
        this.conditions.continueButton.setEnabled(isChecked);
    }
}
