/*
 * Sends a fraud-check model to the payment fraud-check endpoint. The operation type is appended to
 * the path as a query value, and the reply is parsed as THYResponseCheckFraud.
 */
package com.renribex.mobile.network.request.mytrips;

import com.renribex.mobile.models.MyTripsProcessType;
import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.THYRequestModelCheckFraud;
import com.renribex.mobile.network.response.THYResponseCheckFraud;

public class THYRequestMyTripsCheckFraud extends THYBaseRequest<THYResponseCheckFraud> {

    /**
     * This field must be non-null before getPath runs, because getPath calls getType on it.
     */
    private MyTripsProcessType processType;

    public THYRequestMyTripsCheckFraud(THYRequestModelCheckFraud request, MyTripsProcessType processType) {
        this.requestModel = request;
        this.processType = processType;
    }

    @Override
    protected final Class<THYResponseCheckFraud> getResponseClass() {
        return THYResponseCheckFraud.class;
    }

    @Override
    public final String getPath() {
        // The type string is appended without encoding. For example, a type of "x" gives
        // "/payment/fraudcheck.json?operationType=x".
        return "/payment/fraudcheck.json?operationType=" + processType.getType();
    }

    @Override
    public final int getMethod() {
        return 1;
    }

}
