/*
 * Sends a POST request for ticket options. The model is stored in the inherited requestModel
 * field, and the payment service picks the path segment in front of /ticketOptions.json. The reply
 * is parsed into THYResponseTicketOptions.
 */
package com.renribex.mobile.network.request;

import com.renribex.mobile.network.request.model.THYRequestModelTicketOptions;
import com.renribex.mobile.network.response.THYResponseTicketOptions;
import com.renribex.mobile.util.PaymentServiceType;

public class THYRequestTicketOptions extends THYBaseRequest<THYResponseTicketOptions> {

    private PaymentServiceType paymentService;

    public THYRequestTicketOptions(THYRequestModelTicketOptions requestModel, PaymentServiceType paymentService) {
        this.requestModel = requestModel;
        this.paymentService = paymentService;
    }

    @Override
    protected final Class<THYResponseTicketOptions> getResponseClass() {
        return THYResponseTicketOptions.class;
    }

    @Override
    public final int getMethod() {
        return Method.POST;
    }

    @Override
    public final String getPath() {
        // The path is built from the service when getPath is called, so paymentService must be
        // non-null by then, giving "/<value>/ticketOptions.json".
        return "/" + paymentService.getValue() + "/ticketOptions.json";
    }
}
