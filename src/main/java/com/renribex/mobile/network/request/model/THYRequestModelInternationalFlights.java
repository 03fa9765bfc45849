package com.renribex.mobile.network.request.model;

import com.lorberix.android.network.models.MTSBaseRequestModel;

/**
 * <p>Model for International Flights Service which contains request key-values of International Flights Service which can be cast down to JSON Object thanks to GSON.</p>
 *
 */
public class THYRequestModelInternationalFlights extends MTSBaseRequestModel {

    /**
     * Same layout as the domestic model but without student or senior counts; every string
     * defaults to "".
     */
    public String cabinType = "";
    public String adultCount = "";
    public String childCount = "";
    public String infantCount = "";
    public boolean isOneWay = false;
    public String departurePortCode = "";
    public String arrivalPortCode = "";
    public String flightDate = "";
    public boolean isReturn = false;
}
