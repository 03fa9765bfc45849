/*
 * Lists seat price categories. The SerializedName on each constant lets Gson map the matching JSON
 * string, and getValue returns that same text.
 */
package com.renribex.mobile.models;

import com.google.gson.annotations.SerializedName;

public enum SeatPriceType {

    @SerializedName("FREE")
    FREE("FREE"),

    @SerializedName("CHARGEABLE")
    CHARGEABLE("CHARGEABLE"),

    @SerializedName("EXIT_CHARGEABLE")
    EXIT_CHARGEABLE("EXIT_CHARGEABLE");

    private final String value;

    SeatPriceType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
