/*
 * Sends a GET request for the airports nearest to a position, with the model's latitude and
 * longitude in the query of /airports/nearest.json. The reply is parsed into
 * THYResponseNearestAirportList.
 */
package com.renribex.mobile.network.request;

import com.renribex.mobile.network.request.model.THYRequestModelNearestAirports;
import com.renribex.mobile.network.response.THYResponseNearestAirportList;

public class THYRequestNearestAirports extends THYBaseRequest<THYResponseNearestAirportList> {

    private THYRequestModelNearestAirports nearestAirportsModel;

    public THYRequestNearestAirports(THYRequestModelNearestAirports nearestAirportsModel) {
        this.nearestAirportsModel = nearestAirportsModel;
    }

    @Override
    public final Class<THYResponseNearestAirportList> getResponseClass() {
        return THYResponseNearestAirportList.class;
    }

    @Override
    public final int getMethod() {
        return Method.GET;
    }

    @Override
    public final String getPath() {
        // The coordinates use Java's default string conversion. For example, double values 41.0
        // and 29.0 give "latitude=41.0&longitude=29.0".
        return "/airports/nearest.json?latitude=" + nearestAirportsModel.latitude + "&longitude=" + nearestAirportsModel.longitude;
    }

}
