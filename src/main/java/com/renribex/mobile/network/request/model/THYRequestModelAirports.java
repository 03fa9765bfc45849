package com.renribex.mobile.network.request.model;

import com.lorberix.android.network.models.MTSBaseRequestModel;

/**
 * <p>Model for Airports Service which contains request key-values of Airports Service which can be cast down to JSON Object thanks to GSON.</p>
 *
 */
public class THYRequestModelAirports extends MTSBaseRequestModel {
    /**
     * Fields default to empty strings, so an unset value reaches the request as "" rather than
     * being left out.
     */
    public String departureCity = "";
    public String arrivalCity = "";
    public String queryType = "";

}
