/*
 * Carries one selected port, set at construction and read back through getPort as the same
 * reference.
 */
package com.renribex.mobile.events;

import com.renribex.mobile.models.THYPort;
import com.renribex.mobile.util.FlightType;

public final class PortSelectedEvent {
    private final THYPort port;

    public PortSelectedEvent(FlightType flightType, THYPort port) {
        this.port = port;
    }

    public final THYPort getPort() {
        return port;
    }
}
