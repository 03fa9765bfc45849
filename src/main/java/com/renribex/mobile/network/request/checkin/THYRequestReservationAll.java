/*
 * Fetches all reservations with no query parameters or model, using method code 0 and the same
 * response type as the single reservation lookup.
 */
package com.renribex.mobile.network.request.checkin;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.response.checkin.THYResponseReservation;

public final class THYRequestReservationAll extends THYBaseRequest<THYResponseReservation> {

    @Override
    public final Class<THYResponseReservation> getResponseClass() {
        return THYResponseReservation.class;
    }

    @Override
    public final String getPath() {
        return "/checkin/reservation/all.json";
    }

    @Override
    public final int getMethod() {
        return 0;
    }
}
