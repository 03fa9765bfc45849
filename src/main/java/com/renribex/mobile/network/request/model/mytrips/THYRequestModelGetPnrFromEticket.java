/*
 * Holds a last name and an e-ticket number for looking up a PNR, normalizing both once at
 * construction so the getters return the cleaned values.
 */
package com.renribex.mobile.network.request.model.mytrips;

import com.lorberix.android.network.models.MTSBaseRequestModel;
import com.renribex.mobile.util.StringUtil;

public final class THYRequestModelGetPnrFromEticket extends MTSBaseRequestModel {

    private final String lastName;

    private final String eTicketNumber;

    /**
     * Each argument is trimmed and then passed to StringUtil.replaceTurkishChars; both must be
     * non-null because trim() is called on them first.
     */
    public THYRequestModelGetPnrFromEticket(String lastName, String eTicketNumber) {
        this.lastName = StringUtil.replaceTurkishChars(lastName.trim());
        this.eTicketNumber = StringUtil.replaceTurkishChars(eTicketNumber.trim());
    }

    public final String getLastName() {
        return lastName;
    }

    public final String geteTicketNumber() {
        return eTicketNumber;
    }
}
