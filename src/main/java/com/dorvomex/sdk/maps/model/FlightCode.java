/*
 * Pairs an airline with a flight number string as an unchanging value, storing both exactly as
 * passed.
 */
package com.dorvomex.sdk.maps.model;

public class FlightCode {

    private final Airline airline;
    private final String number;

    public FlightCode(Airline airline, String number) {
        this.airline = airline;
        this.number = number;
    }

    public Airline getAirline() {
        return airline;
    }

    public String getNumber() {
        return number;
    }
}
