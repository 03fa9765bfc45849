package com.renribex.mobile.ui.interfaces;

/**
 * Receives the chosen expiry month and year as text.
 */
public interface ExpiryDateSelectionListener {

    /**
     * Called when expiry date is selected.
     */
    void onExpiryDateSelected(String monthTextWithMaxLength, String yearText);
}
