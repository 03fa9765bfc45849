/*
 * Base event holding one port change intent set at construction; the arrival and departure
 * subtypes reuse it unchanged.
 */
package com.renribex.mobile.events;

import com.renribex.mobile.ui.model.PortChangeIntent;

public class ChangePortForFlightEvent {

    private PortChangeIntent intent;

    public ChangePortForFlightEvent(PortChangeIntent intent) {
        this.intent = intent;
    }

    public final PortChangeIntent getPortChangeIntent() {
        return intent;
    }
}
