/*
 * Request model carrying a departure and an arrival city, both null until assigned.
 */
package com.renribex.mobile.network.request.model;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public class THYRequestModelCities extends MTSBaseRequestModel {

    public String departureCity;
    public String arrivalCity;
}
