/*
 * Sends a POST request for a fraud check. The given model is stored in the inherited requestModel
 * field, and the payment service picks the path segment in front of /checkFraud.json. The reply is
 * parsed into THYResponseCheckFraud.
 */
package com.renribex.mobile.network.request;

import com.renribex.mobile.network.request.model.THYRequestModelCheckFraud;
import com.renribex.mobile.network.response.THYResponseCheckFraud;
import com.renribex.mobile.util.PaymentServiceType;

public class THYRequestCheckFraud extends THYBaseRequest<THYResponseCheckFraud> {

    private PaymentServiceType paymentService;

    public THYRequestCheckFraud(THYRequestModelCheckFraud requestModel, PaymentServiceType paymentService) {
        // requestModel is declared higher in the request hierarchy, not in this class.
        // paymentService must be non-null, because getPath calls getValue on it.
        this.requestModel = requestModel;
        this.paymentService = paymentService;
    }

    @Override
    protected final Class<THYResponseCheckFraud> getResponseClass() {
        return THYResponseCheckFraud.class;
    }

    @Override
    public final int getMethod() {
        return Method.POST;
    }

    @Override
    public final String getPath() {
        return "/" + paymentService.getValue() + "/checkFraud.json";
    }
}
