/*
 * Holds the server's answer when a flight is checked before being added: the departure airports to
 * pick from, plus an info message for departure and one for arrival. Gson fills the fields from
 * the JSON keys named in the annotations. As a Parcelable, writeToParcel and the Parcel
 * constructor handle the base-class data first and then the same three fields in the same order.
 */
package com.renribex.mobile.network.response.addflight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.THYPort;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public final class THYResponseAddFlightValidate extends THYBaseResponseModel {

    @SerializedName("departureAirports")
    private ArrayList<THYPort> airports;

    @SerializedName("departureInfoMessage")
    private String departureInfoMessage;

    @SerializedName("arrivalInfoMessage")
    private String arrivalInfoMessage;

    public ArrayList<THYPort> getAirports() {
        return airports;
    }

    public String getDepartureInfoMessage() {
        return departureInfoMessage;
    }

    public String getArrivalInfoMessage() {
        return arrivalInfoMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null list is written as a marker that createTypedArrayList turns back into null, so a
        // missing airport list stays null after the round trip.
        dest.writeTypedList(this.airports);
        dest.writeString(this.departureInfoMessage);
        dest.writeString(this.arrivalInfoMessage);
    }

    private THYResponseAddFlightValidate() {
    }

    THYResponseAddFlightValidate(Parcel in) {
        super(in);
        this.airports = in.createTypedArrayList(THYPort.CREATOR);
        this.departureInfoMessage = in.readString();
        this.arrivalInfoMessage = in.readString();
    }

    public static final Parcelable.Creator<THYResponseAddFlightValidate> CREATOR = new Parcelable.Creator<THYResponseAddFlightValidate>() {
        @Override
        public THYResponseAddFlightValidate createFromParcel(Parcel source) {
            return new THYResponseAddFlightValidate(source);
        }

        @Override
        public THYResponseAddFlightValidate[] newArray(int size) {
            return new THYResponseAddFlightValidate[size];
        }
    };
}
