/*
 * Three item display states, each with a fixed int code from 0 to 2 read through getType.
 */
package com.renribex.mobile.models;

public enum FlightItemStatus {

    GONE(0), ENABLED(1), DISABLED(2);

    private int type;

    FlightItemStatus(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

}
