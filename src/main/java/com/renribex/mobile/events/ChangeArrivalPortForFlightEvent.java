/*
 * Arrival-side subtype that passes its port change intent straight to the shared base.
 */
package com.renribex.mobile.events;

import com.renribex.mobile.ui.model.PortChangeIntent;

public class ChangeArrivalPortForFlightEvent extends ChangePortForFlightEvent{

    public ChangeArrivalPortForFlightEvent(PortChangeIntent intent) {
        super(intent);
    }
}
