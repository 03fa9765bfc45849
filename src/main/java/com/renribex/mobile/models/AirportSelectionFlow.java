/*
 * Pairs each airport-picking flow with a string code and the AirportsListType that decides which
 * airport list it uses. Both values are fixed when the constant is built and are only read through
 * the two getters.
 */
package com.renribex.mobile.models;

public enum AirportSelectionFlow {

    /**
     * Booking and reissue use the grouped list; award, status and favorites below use the plain
     * ALL list.
     */
    FLIGHT_BOOKING("FLIGHT_BOOKING", AirportsListType.ALL_WITH_GROUP),
    FLIGHT_REISSUE("FLIGHT_REISSUE", AirportsListType.ALL_WITH_GROUP),
    FLIGHT_AWARD("FLIGHT_AWARD", AirportsListType.ALL),
    FLIGHT_STATUS("FLIGHT_STATUS", AirportsListType.ALL),
    FLIGHT_FAVORITES("FLIGHT_FAVORITES", AirportsListType.ALL);

    private String type;
    private AirportsListType airportsListType;

    AirportSelectionFlow(String type, AirportsListType airportsListType) {
        this.type = type;
        this.airportsListType = airportsListType;
    }

    public final String getType() {
        return type;
    }

    public final AirportsListType getAirportsListType() {
        return airportsListType;
    }
}
