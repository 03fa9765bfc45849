/*
 * Sends a GET request for the airport list of one list type; that type's getType value becomes the
 * listType query parameter of /airports.json. The reply is parsed into THYResponseAirportsList.
 */
package com.renribex.mobile.network.request;

import com.renribex.mobile.models.AirportsListType;
import com.renribex.mobile.network.response.THYResponseAirportsList;

public class THYRequestAirports extends THYBaseRequest<THYResponseAirportsList> {

    private AirportsListType airportsListType;

    public THYRequestAirports(AirportsListType airportsListType) {
        this.airportsListType = airportsListType;
    }

    @Override
    public final Class<THYResponseAirportsList> getResponseClass() {
        return THYResponseAirportsList.class;
    }

    @Override
    public final int getMethod() {
        return Method.GET;
    }

    @Override
    public final String getPath() {
        // airportsListType is not checked in the constructor, so a null type only fails here, with
        // a NullPointerException when the path is built.
        return "/airports.json?listType=" + airportsListType.getType();
    }

}
