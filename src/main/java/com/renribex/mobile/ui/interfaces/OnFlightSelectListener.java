package com.renribex.mobile.ui.interfaces;

/**
 * Offset comes with whether any flight row is currently selected.
 */
public interface OnFlightSelectListener {
    /**
     * @param isARowSelected True if there is a flight which is rendered as selected.
     */
    void onFlightSelected(int offset, boolean isARowSelected);
}
