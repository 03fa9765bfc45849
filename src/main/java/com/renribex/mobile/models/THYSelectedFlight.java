/*
 * Gson request body naming a chosen flight with a promotion flag, serialized under the annotated
 * keys.
 */
package com.renribex.mobile.models;

import com.google.gson.annotations.SerializedName;

public class THYSelectedFlight {
    @SerializedName("flightId")
    private final String flightId;
    @SerializedName("promotion")
    private final boolean promotion;


    public THYSelectedFlight(String flightId, boolean promotion) {
        this.flightId = flightId;
        this.promotion = promotion;
    }
}
