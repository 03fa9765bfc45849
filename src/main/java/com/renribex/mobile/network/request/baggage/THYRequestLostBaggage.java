/*
 * Builds the lost-baggage lookup as query parameters taken from the model, with method code 0 and
 * a fixed path.
 */
package com.renribex.mobile.network.request.baggage;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.THYRequestModelLostBaggage;
import com.renribex.mobile.network.response.baggage.THYResponseLostBaggage;

public class THYRequestLostBaggage extends THYBaseRequest<THYResponseLostBaggage> {

    public THYRequestLostBaggage(THYRequestModelLostBaggage baggage) {
        // Both getters are read at construction, so a null baggage model throws
        // NullPointerException here. Parameters are added in the order shown, reference number
        // first.
        this.addQueryParam("referenceNumber", baggage.getReferenceNumber());
        this.addQueryParam("lastName", baggage.getLastName());
    }

    @Override
    public final Class<THYResponseLostBaggage> getResponseClass() {
        return THYResponseLostBaggage.class;
    }

    @Override
    public final String getPath() {
        return "/lostbaggage.json";
    }

    @Override
    public final int getMethod() {
        return 0;
    }
}
