/*
 * Attached to both query fields; on each text change it enables the search button when the
 * reference has 6 or 13 characters and a last name is present, and disables it otherwise.
 */
package com.renribex.mobile.ui.fragments;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.renribex.mobile.R;
import com.renribex.mobile.ui.views.LabeledEditText;

class ReservationsQueryValidationListener implements LabeledEditText.LabeledEditTextListener {

    private FragTHYReservationsQuery query;

    ReservationsQueryValidationListener(FragTHYReservationsQuery query) {
        this.query = query;
    }

    @Override // com.renribex.mobile.ui.views.LabeledEditText.LabeledEditTextListener
    public final void onTextChanged(View view, Editable editable) {
        // Both fields are read on every change, whichever one changed. Example: a 10-character
        // reference with a last name disables the button; typing three more characters enables it.
        int length = this.query.referenceNumberField.getText().length();
        if (((length == 6) || (length == 13)) && !TextUtils.isEmpty(this.query.lastNameField.getText())) {
            this.query.searchButton.setOnClickListener(this.query);
            this.query.searchButton.setTextColor(ContextCompat.getColor(this.query.getContext(), R.color.white));
            return;
        }
        this.query.disableSearchButton();
    }

    @Override // com.renribex.mobile.ui.views.LabeledEditText.LabeledEditTextListener
    public final void onCleared() {
    }
}
