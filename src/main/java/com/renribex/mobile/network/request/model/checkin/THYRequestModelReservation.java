/*
 * Holds the name, surname, PNR and e-ticket number used to look up a reservation. The values are
 * cleaned once in the constructor and can only be read through the getters.
 */
package com.renribex.mobile.network.request.model.checkin;

import com.lorberix.android.network.models.MTSBaseRequestModel;
import com.renribex.mobile.util.StringUtil;

import java.io.Serializable;

public class THYRequestModelReservation extends MTSBaseRequestModel implements Serializable {

    private final String name;
    private final String surname;
    private final String pnr;
    private final String ebiletNo;

    public THYRequestModelReservation(String name, String surname, String pnr, String ebiletNo) {
        // Each argument is trimmed and then passed through StringUtil.replaceTurkishChars; a null
        // argument throws NullPointerException at trim(), so all four must be non-null.
        this.name = StringUtil.replaceTurkishChars(name.trim());
        this.surname = StringUtil.replaceTurkishChars(surname.trim());
        this.pnr = StringUtil.replaceTurkishChars(pnr.trim());
        this.ebiletNo = StringUtil.replaceTurkishChars(ebiletNo.trim());
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getPnr() {
        return pnr;
    }

    public String getEbiletNo() {
        return ebiletNo;
    }
}
