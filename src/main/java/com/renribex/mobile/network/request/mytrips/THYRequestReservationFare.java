/*
 * Fetches a reservation fare by last name and PNR code. Unlike the details request, it keeps the
 * model and builds the query string into the path itself.
 */
package com.renribex.mobile.network.request.mytrips;

import android.net.Uri;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.mytrips.THYRequestModelReservationFare;
import com.renribex.mobile.network.response.mytrips.THYResponseReservationFare;

public class THYRequestReservationFare extends THYBaseRequest<THYResponseReservationFare> {

    /**
     * Read on every getPath call, so the URL reflects the model's values at that moment.
     */
    private final THYRequestModelReservationFare model;

    public THYRequestReservationFare(THYRequestModelReservationFare model) {
        this.model = model;
    }

    @Override
    public final Class<THYResponseReservationFare> getResponseClass() {
        return THYResponseReservationFare.class;
    }

    @Override
    public final String getPath() {
        // Uri.Builder percent-encodes each appended value. For example, lastName "O Neil" and
        // pnrCode "ABC123" give "/reservation/fare.json?lastName=O%20Neil&pnrCode=ABC123".
        Uri uri = Uri.parse("/reservation/fare.json");
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("lastName", model.getLastName());
        builder.appendQueryParameter("pnrCode", model.getPnrCode());
        return builder.build().toString();
    }

    @Override
    public final int getMethod() {
        return 0;
    }
}
