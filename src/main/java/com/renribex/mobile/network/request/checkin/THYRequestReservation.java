/*
 * Builds the reservation lookup as query parameters from a reservation model, with method code 0.
 * The group PNR check sends identical parameters to another path.
 */
package com.renribex.mobile.network.request.checkin;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelReservation;
import com.renribex.mobile.network.response.checkin.THYResponseReservation;

public class THYRequestReservation extends THYBaseRequest<THYResponseReservation> {

    public THYRequestReservation(THYRequestModelReservation reservation) {
        // A null reservation throws NullPointerException here. The parameter order matches the
        // group PNR check: first name, last name, e-ticket number, then PNR.
        this.addQueryParam("firstName", reservation.getName());
        this.addQueryParam("lastName", reservation.getSurname());
        this.addQueryParam("eTicketNumber", reservation.getEbiletNo());
        this.addQueryParam("pnr", reservation.getPnr());
    }

    @Override
    public final Class<THYResponseReservation> getResponseClass() {
        return THYResponseReservation.class;
    }

    @Override
    public final String getPath() {
        return "/checkin/reservation.json";
    }

    @Override
    public final int getMethod() {
        return 0;
    }
}
