/*
 * Sends a POST request that reserves the ticket through the endpoint of the chosen payment
 * service. No request model is assigned in this class, and the reply is parsed into
 * THYResponseReserveTicket.
 */
package com.renribex.mobile.network.request;

import com.renribex.mobile.network.response.THYResponseReserveTicket;
import com.renribex.mobile.util.PaymentServiceType;

public class THYRequestReserveTicket extends THYBaseRequest<THYResponseReserveTicket> {

    private PaymentServiceType paymentService;

    public THYRequestReserveTicket(PaymentServiceType paymentService) {
        this.paymentService = paymentService;
    }

    @Override
    public final Class<THYResponseReserveTicket> getResponseClass() {
        return THYResponseReserveTicket.class;
    }

    @Override
    public final int getMethod() {
        return Method.POST;
    }

    @Override
    public final String getPath() {
        // The service's getValue becomes the first path segment, giving
        // "/<value>/reserveTicket.json". paymentService must be non-null when the path is built.
        return "/" + paymentService.getValue() + "/reserveTicket.json";
    }
}
