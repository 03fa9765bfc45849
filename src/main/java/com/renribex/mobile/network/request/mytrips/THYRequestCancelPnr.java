/*
 * Describes the cancellation call for a trip. The caller's model is stored in the inherited
 * requestModel, the reply is parsed as THYResponseMyTripsResult, and the endpoint is a fixed
 * /cancel.json path.
 */
package com.renribex.mobile.network.request.mytrips;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.mytrips.THYRequestModelCancelPnr;
import com.renribex.mobile.network.response.mytrips.THYResponseMyTripsResult;

public class THYRequestCancelPnr extends THYBaseRequest<THYResponseMyTripsResult> {

    public THYRequestCancelPnr(THYRequestModelCancelPnr request) {
        this.requestModel = request;
    }

    @Override
    public final Class<THYResponseMyTripsResult> getResponseClass() {
        return THYResponseMyTripsResult.class;
    }

    @Override
    public final String getPath() {
        return "/cancel.json";
    }

    /**
     * Every request in this package group that sets requestModel returns method code 1, and every
     * one that adds query parameters returns 0.
     */
    @Override
    public final int getMethod() {
        return 1;
    }
}
