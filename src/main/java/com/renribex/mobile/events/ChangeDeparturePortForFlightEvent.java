/*
 * Departure-side subtype that adds no state, so only its type sets it apart from its siblings.
 */
package com.renribex.mobile.events;

import com.renribex.mobile.ui.model.PortChangeIntent;

public class ChangeDeparturePortForFlightEvent extends ChangePortForFlightEvent {
    public ChangeDeparturePortForFlightEvent(PortChangeIntent intent) {
        super(intent);
    }
}
