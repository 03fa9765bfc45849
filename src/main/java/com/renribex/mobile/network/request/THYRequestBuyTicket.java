/*
 * Sends a POST request that buys the ticket through the endpoint of the chosen payment service. No
 * request model is assigned in this class, and the reply is parsed into THYResponseBuyTicket.
 */
package com.renribex.mobile.network.request;

import com.renribex.mobile.network.response.THYResponseBuyTicket;
import com.renribex.mobile.util.PaymentServiceType;

public class THYRequestBuyTicket extends THYBaseRequest<THYResponseBuyTicket> {

    private PaymentServiceType paymentService;

    public THYRequestBuyTicket(PaymentServiceType paymentService) {
        this.paymentService = paymentService;
    }

    @Override
    protected final Class<THYResponseBuyTicket> getResponseClass() {
        return THYResponseBuyTicket.class;
    }

    @Override
    public final int getMethod() {
        return Method.POST;
    }

    @Override
    public final String getPath() {
        // The service's getValue forms the first path segment, giving "/<value>/buyTicket.json".
        // The same class therefore reaches a different endpoint for each service.
        return "/" + paymentService.getValue() + "/buyTicket.json";
    }
}
