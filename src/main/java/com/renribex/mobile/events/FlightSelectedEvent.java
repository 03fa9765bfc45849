/*
 * Base type for flight selection events; the reissue subtype builds on its two-argument
 * constructor.
 */
package com.renribex.mobile.events;

import com.renribex.mobile.models.THYFlightListItemModel;
import com.renribex.mobile.ui.dialogs.flight.FlightSelectionListener;

public class FlightSelectedEvent {
    public FlightSelectedEvent(THYFlightListItemModel flight, FlightSelectionListener.FareType fareType) {
    }
}
