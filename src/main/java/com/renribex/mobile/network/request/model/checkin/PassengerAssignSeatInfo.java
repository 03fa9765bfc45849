/*
 * Holds one seat choice: a passenger index, a seat number string and a THYSeatIndex row and column
 * pair, with Gson keys set by SerializedName. The values are set once in the constructor and can
 * only be read through the getters.
 */
package com.renribex.mobile.network.request.model.checkin;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PassengerAssignSeatInfo implements Serializable {

    @SerializedName(value = "passengerIndex")
    private int passengerIndex;
    @SerializedName(value = "seatNumber")
    private String seatNumber;
    @SerializedName(value = "seatIndex")
    private THYSeatIndex seatIndex;

    public PassengerAssignSeatInfo(int passengerIndex, String seatNumber, THYSeatIndex seatIndex) {
        this.passengerIndex = passengerIndex;
        this.seatNumber = seatNumber;
        this.seatIndex = seatIndex;
    }

    public int getPassengerIndex() {
        return passengerIndex;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public THYSeatIndex getSeatIndex() {
        return seatIndex;
    }
}
