/*
 * Sends a PUT request to /reservation/primary_contact.json that updates a reservation's primary
 * contact from the model in the inherited requestModel field. The reply is parsed as
 * THYResponseReservationDetail.
 */
package com.renribex.mobile.network.request;

import com.renribex.mobile.network.request.model.THYRequestModelPrimaryContact;
import com.renribex.mobile.network.response.mytrips.THYResponseReservationDetail;

public class THYRequestUpdatePrimaryContact extends THYBaseRequest<THYResponseReservationDetail> {

    public THYRequestUpdatePrimaryContact(THYRequestModelPrimaryContact requestModelPrimaryContact) {
        this.requestModel = requestModelPrimaryContact;
    }

    @Override
    protected final Class<THYResponseReservationDetail> getResponseClass() {
        return THYResponseReservationDetail.class;
    }

    @Override
    public final int getMethod() {
        // Of the requests here, this is the only one that uses PUT; all the others use GET or
        // POST.
        return Method.PUT;
    }

    @Override
    public final String getPath() {
        return "/reservation/primary_contact.json";
    }
}
