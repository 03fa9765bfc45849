/*
 * Keeps the search button in step with the two input fields, and both fields share one instance of
 * this watcher class.
 */
package com.renribex.mobile.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;

class LostBaggageFieldsTextWatcher implements TextWatcher {
    private FragTHYLostBaggage fragment;

    LostBaggageFieldsTextWatcher(FragTHYLostBaggage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are checked on every change, so for example clearing the last name disables
        // the button even while the reference field is filled.
        if (this.fragment.referenceNumberField.getText().length() > 0 && this.fragment.lastNameField.getText().length() > 0) {
            this.fragment.searchButton.setOnClickListener(this.fragment);
            this.fragment.searchButton.setEnabled(true);
        } else
            this.fragment.disableSearchButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
