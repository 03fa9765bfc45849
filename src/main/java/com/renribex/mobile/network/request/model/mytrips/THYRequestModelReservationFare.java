/*
 * Holds a PNR code and a last name for a reservation-fare request. Unlike the detail request, it
 * stores both exactly as given, with no trimming, character replacement or case change.
 */
package com.renribex.mobile.network.request.model.mytrips;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public final class THYRequestModelReservationFare extends MTSBaseRequestModel {

    private final String pnrCode;

    private final String lastName;

    public THYRequestModelReservationFare(String pnrCode, String lastName) {
        this.pnrCode = pnrCode;
        this.lastName = lastName;
    }

    public final String getLastName() {
        return lastName;
    }

    public final String getPnrCode() {
        return pnrCode;
    }
}
