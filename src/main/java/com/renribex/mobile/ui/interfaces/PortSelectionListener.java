package com.renribex.mobile.ui.interfaces;

import com.renribex.mobile.models.THYPort;
import com.renribex.mobile.util.FlightType;

/**
 * Callback for port picking; exactly one of the two methods reports the outcome.
 */
public interface PortSelectionListener {

    /**
     * Called when a port is selected for flight type.
     *
     * @param flightType type of flight
     * @param port       selected port
     */
    void onPortSelected(FlightType flightType, THYPort port);

    /**
     * Called when port selection is canceled.
     */
    void onPortSelectionCancelled();
}
