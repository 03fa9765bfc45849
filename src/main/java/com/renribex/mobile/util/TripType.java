/*
 * Two trip kinds, each carrying a fixed integer code (0 or 1) returned by getValue, plus identity
 * checks.
 */
package com.renribex.mobile.util;

public enum TripType {
    ONEWAY(0),
    ROUNDTRIP(1);

    private int value;

    TripType(int val) {
        value = val;
    }

    public final boolean isOneWay() {
        return this == ONEWAY;
    }

    public final boolean isRoundTrip() {
        return this == ROUNDTRIP;
    }

    public final int getValue() {
        return value;
    }
}
