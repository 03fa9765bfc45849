/*
 * Holds a PNR code and a last name for a reservation-detail lookup, normalized once in the
 * constructor.
 */
package com.renribex.mobile.network.request.model.mytrips;

import com.lorberix.android.network.models.MTSBaseRequestModel;
import com.renribex.mobile.util.StringUtil;

import java.util.Locale;

public final class THYRequestModelReservationDetail extends MTSBaseRequestModel {

    private final String pnrCode;

    private final String lastName;

    public THYRequestModelReservationDetail(String pnrCode, String lastName) {
        // The PNR is trimmed, has Turkish characters replaced, and is upper-cased with Locale.US,
        // so a Turkish device locale cannot turn i into a dotted capital İ. The last name keeps
        // its case. Both arguments must be non-null.
        this.pnrCode = StringUtil.replaceTurkishChars(pnrCode.trim()).toUpperCase(Locale.US);
        this.lastName = StringUtil.replaceTurkishChars(lastName.trim());
    }

    public final String getLastName() {
        return lastName;
    }

    public final String getPnrCode() {
        return pnrCode;
    }
}
