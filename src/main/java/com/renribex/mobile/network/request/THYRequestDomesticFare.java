/*
 * Sends a GET request for the fare of a chosen domestic flight pair, identified by departure and
 * return flight indexes plus their promotion flags from THYRequestModelFare. The reply uses
 * THYResponseFlightFare, the same type as the international fare request.
 */
package com.renribex.mobile.network.request;

import com.renribex.mobile.network.request.model.THYRequestModelFare;
import com.renribex.mobile.network.response.THYResponseFlightFare;

public class THYRequestDomesticFare extends THYBaseRequest<THYResponseFlightFare> {

    private THYRequestModelFare fareModel;

    public THYRequestDomesticFare(THYRequestModelFare fareModel) {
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
        // The four model fields become query parameters in fixed order. For example, indexes 2 and
        // 0 with both flags false give
        // departureFlightIndex=2&returnFlightIndex=0&isDeparturePromotion=false&isReturnPromotion=false.
        return "/booking/domesticFare.json?departureFlightIndex=" + fareModel.departureFlightIndex + "&returnFlightIndex="
                + fareModel.returnFlightIndex + "&isDeparturePromotion=" + fareModel.isDeparturePromotion + "&isReturnPromotion="
                + fareModel.isReturnPromotion;
    }

}
