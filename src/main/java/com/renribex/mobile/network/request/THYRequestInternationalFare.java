/*
 * Sends a GET request for the fare of a chosen international flight pair, identified by departure
 * and return flight indexes plus their promotion flags from THYRequestModelFare. The reply is
 * parsed into THYResponseFlightFare.
 */
package com.renribex.mobile.network.request;

import com.renribex.mobile.network.request.model.THYRequestModelFare;
import com.renribex.mobile.network.response.THYResponseFlightFare;

public class THYRequestInternationalFare extends THYBaseRequest<THYResponseFlightFare> {

    private THYRequestModelFare fareModel;

    public THYRequestInternationalFare(THYRequestModelFare fareModel) {
        this.fareModel = fareModel;
    }

    @Override
    protected final Class<THYResponseFlightFare> getResponseClass() {
        return THYResponseFlightFare.class;
    }

    @Override
    public final int getMethod() {
        return Method.GET;
    }

    @Override
    protected final String getPath() {
        // The query is built exactly like the domestic fare path; only the internationalFare
        // endpoint differs. Both requests read the same four model fields in the same order.
        return "/booking/internationalFare.json?departureFlightIndex=" + fareModel.departureFlightIndex + "&returnFlightIndex="
                + fareModel.returnFlightIndex + "&isDeparturePromotion=" + fareModel.isDeparturePromotion + "&isReturnPromotion="
                + fareModel.isReturnPromotion;
    }

}
