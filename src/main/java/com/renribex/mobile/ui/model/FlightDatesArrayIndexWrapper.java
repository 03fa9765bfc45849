/*
 * Immutable pairing of a FlightDatesArray, held by reference rather than copied, with one index
 * into it.
 */
package com.renribex.mobile.ui.model;

public class FlightDatesArrayIndexWrapper {

    private final FlightDatesArray dates;
    private final int index;

    public FlightDatesArrayIndexWrapper(FlightDatesArray dates, int index) {
        this.dates = dates;
        this.index = index;
    }

    public final FlightDatesArray getDates() {
        return dates;
    }

    public final int getIndex() {
        return index;
    }
}
