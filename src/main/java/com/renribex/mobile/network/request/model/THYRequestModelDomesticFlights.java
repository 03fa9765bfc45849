package com.renribex.mobile.network.request.model;

import com.lorberix.android.network.models.MTSBaseRequestModel;

/**
 * <p>Model for Domestic Flights Service which contains request key-values of Domestic Flights Service which can be cast down to JSON Object thanks to GSON.</p>
 *
 */
public class THYRequestModelDomesticFlights extends MTSBaseRequestModel {
    /**
     * Passenger counts are strings, not numbers, and default to "", so callers must set each count
     * the service expects, including "0".
     */
    public String cabinType = "";
    public String adultCount = "";
    public String studentCount = "";
    public String childCount = "";
    public String infantCount = "";
    public String seniorCount = "";
    /**
     * Both flags start false; isReturn and isOneWay are set independently and nothing here keeps
     * them consistent.
     */
    public boolean isOneWay = false;
    public String departurePortCode = "";
    public String arrivalPortCode = "";
    public String flightDate = "";
    public boolean isReturn = false;
}
