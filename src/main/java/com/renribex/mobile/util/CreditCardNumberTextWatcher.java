/*
 * Reduces a card number field to its leading digits and calls the listener only when those change.
 * afterTextChanged strips non-digits, keeps up to six and compares them with the last value seen.
 * Typing "4543 21" gives "454321", and any further digits keep that prefix without a call.
 */
package com.renribex.mobile.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Watches a card number field and reports when its first six digits, which pick the issuing bank
 * and so its installment options, change.
 */
public class CreditCardNumberTextWatcher implements TextWatcher {

    private static final int INSTALLMENT_DIGITS = 6;

    private InstallmentDigitsStatusListener statusListener;
    /**
     * Starts empty, so the first typed digit counts as a change.
     */
    private String installmentDigits = "";

    public interface InstallmentDigitsStatusListener {
        void onDigitsChanged();
    }

    public final void setStatusListener(InstallmentDigitsStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = s.toString().replaceAll("\\D", "");
        // min handles short input: four digits give substring(0, 4).
        String newInstallmentDigits = digits.substring(0, Math.min(INSTALLMENT_DIGITS, digits.length()));
        if (!TextUtils.equals(installmentDigits, newInstallmentDigits)) {
            installmentDigits = newInstallmentDigits;
            if (statusListener != null) {
                statusListener.onDigitsChanged();
            }
        }
    }
}
