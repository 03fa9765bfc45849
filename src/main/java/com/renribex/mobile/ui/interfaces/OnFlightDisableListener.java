package com.renribex.mobile.ui.interfaces;

/**
 * Fired when a flight is disabled.
 */
public interface OnFlightDisableListener {

    /**
     * Called when a flight is disabled.
     */
    void onFlightDisabled();
}
