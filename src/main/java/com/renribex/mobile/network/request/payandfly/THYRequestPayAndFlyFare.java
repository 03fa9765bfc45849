/*
 * A parameterless request to the pay-and-fly fare endpoint whose reply is parsed as
 * THYResponseFlightFare. It sets no model and no query parameters.
 */
package com.renribex.mobile.network.request.payandfly;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.response.THYResponseFlightFare;

public class THYRequestPayAndFlyFare extends THYBaseRequest<THYResponseFlightFare> {

    @Override
    protected final Class<THYResponseFlightFare> getResponseClass() {
        return THYResponseFlightFare.class;
    }

    @Override
    protected final String getPath() {
        return "/booking/payAndFlyFare.json";
    }

    @Override
    public final int getMethod() {
        return 0;
    }
}
