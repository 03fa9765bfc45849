/*
 * Captures a flight search as strings. Airport codes and cabin type are kept as given, dates are
 * formatted through DateUtil.formatDotDate, and the numeric trip type is mapped to a fixed label.
 * All values are set once in the constructor and read through getters.
 */
package com.renribex.mobile.events;

import com.renribex.mobile.util.DateUtil;
import com.renribex.mobile.util.TripType;

import java.util.Date;

@SuppressWarnings("unused")
public class THYPushSearchEvent {

    private static final String ROUND_TRIP = "roundTrip";
    private static final String ONE_WAY_TRIP = "oneway";
    private String arrivalAirportCode;
    private String departureAirportCode;
    private String cabinType;
    private String departureDate;
    private String arrivalDate;
    private String tripType;
    private int passengerCount;

    public THYPushSearchEvent(String arrivalAirportCode, String departureAirportCode, String cabinType, Date departureDate, Date arrivalDate, int tripType, int passengerCount) {
        this.arrivalAirportCode = arrivalAirportCode;
        this.departureAirportCode = departureAirportCode;
        this.cabinType = cabinType;

        // Null dates leave their fields null instead of being formatted.
        if (departureDate != null)
            this.departureDate = DateUtil.formatDotDate(departureDate);
        if (arrivalDate != null)
            this.arrivalDate = DateUtil.formatDotDate(arrivalDate);

        // Only a value equal to TripType.ONEWAY.getValue() yields "oneway"; every other integer,
        // unknown ones included, becomes "roundTrip".
        this.tripType = tripType == TripType.ONEWAY.getValue() ? ONE_WAY_TRIP :
                (ROUND_TRIP);

        this.passengerCount = passengerCount;
    }

    public String getArrivalAirportCode() {
        return arrivalAirportCode;
    }

    public String getDepartureAirportCode() {
        return departureAirportCode;
    }

    public String getCabinType() {
        return cabinType;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public String getTripType() {
        return tripType;
    }

    public int getPassengerCount() {
        return passengerCount;
    }
}
