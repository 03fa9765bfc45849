/*
 * Builds the group PNR check as four query parameters taken from a reservation model, with method
 * code 0. The reservation request sends the same parameters to a different path.
 */
package com.renribex.mobile.network.request.checkin;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelReservation;
import com.renribex.mobile.network.response.checkin.THYResponseGroupPnrCheck;

public final class THYRequestGroupPnrCheck extends THYBaseRequest<THYResponseGroupPnrCheck> {

    public THYRequestGroupPnrCheck(THYRequestModelReservation reservation) {
        // Every getter is read here, so a null reservation throws NullPointerException at
        // construction. The parameters go in the order first name, last name, e-ticket number,
        // then PNR.
        this.addQueryParam("firstName", reservation.getName());
        this.addQueryParam("lastName", reservation.getSurname());
        this.addQueryParam("eTicketNumber", reservation.getEbiletNo());
        this.addQueryParam("pnr", reservation.getPnr());
    }

    @Override
    protected final Class<THYResponseGroupPnrCheck> getResponseClass() {
        return THYResponseGroupPnrCheck.class;
    }

    @Override
    public final String getPath() {
        // This path and the response class are the only things that set this request apart from
        // the reservation lookup.
        return "/checkin/groupPnrCheck.json";
    }

    @Override
    public final int getMethod() {
        return 0;
    }
}
