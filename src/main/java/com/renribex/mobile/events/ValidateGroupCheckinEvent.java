/*
 * Carries a list of check-in passengers; the getter returns the same list object passed in, so
 * edits through either reference are shared.
 */
package com.renribex.mobile.events;

import com.renribex.mobile.models.THYCheckinPassenger;

import java.util.ArrayList;

public final class ValidateGroupCheckinEvent {

    private final ArrayList<THYCheckinPassenger> passengers;

    public ValidateGroupCheckinEvent(ArrayList<THYCheckinPassenger> passengers) {
        this.passengers = passengers;
    }

    public final ArrayList<THYCheckinPassenger> getPassengers() {
        return passengers;
    }
}
