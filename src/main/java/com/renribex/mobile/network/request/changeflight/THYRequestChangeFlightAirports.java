/*
 * Describes the change-flight airports call. The caller's airports model goes into the inherited
 * requestModel field, and the path, method code 1 and response type are fixed.
 */
package com.renribex.mobile.network.request.changeflight;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.changeflight.THYRequestModelChangeFlightAirports;
import com.renribex.mobile.network.response.changeflight.THYResponseChangeFlightAirports;

public class THYRequestChangeFlightAirports extends THYBaseRequest<THYResponseChangeFlightAirports> {

    public THYRequestChangeFlightAirports(THYRequestModelChangeFlightAirports requestModel) {
        // The model is assigned as given, with no null check. Whatever reads requestModel later
        // sees this exact reference.
        this.requestModel = requestModel;
    }

    @Override
    protected final Class<THYResponseChangeFlightAirports> getResponseClass() {
        return THYResponseChangeFlightAirports.class;
    }

    @Override
    public final String getPath() {
        return "/flight/change/airports.json";
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
