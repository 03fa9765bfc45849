/*
 * Flight availability response holding a list of flight items plus a flight date, a route, a cabin
 * type and a businessToEconomy flag, mapped from JSON keys of the same names. Getters are the only
 * way to read these private fields. It parcels the inherited event and message first and then the
 * five fields in declaration order, and the Parcel constructor reads them back in that order.
 */
package com.renribex.mobile.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.THYFlightListItemModel;

import java.util.ArrayList;

public class THYResponseAvailability extends THYBaseResponseModel {
    @SerializedName(value = "flights")
    private ArrayList<THYFlightListItemModel> flights;

    @SerializedName(value = "flightDate")
    private String flightDate;

    @SerializedName(value = "route")
    private String route;

    @SerializedName(value = "cabinType")
    private String cabinType;

    /**
     * A primitive boolean cannot be null, so this stays false when the key is missing from the
     * JSON.
     */
    @SerializedName(value = "businessToEconomy")
    private boolean businessToEconomy;

    public ArrayList<THYFlightListItemModel> getFlights() {
        return flights;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public String getRoute() {
        return route;
    }

    public String getCabinType() {
        return cabinType;
    }

    public boolean isBusinessToEconomy() {
        return businessToEconomy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.flights);
        dest.writeString(this.flightDate);
        dest.writeString(this.route);
        dest.writeString(this.cabinType);
        // The flag is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.businessToEconomy ? (byte) 1 : (byte) 0);
    }

    public THYResponseAvailability() {
    }

    protected THYResponseAvailability(Parcel in) {
        super(in);
        // This must come straight after super(in) because writeToParcel puts the flight list
        // before the three strings.
        this.flights = in.createTypedArrayList(THYFlightListItemModel.CREATOR);
        this.flightDate = in.readString();
        this.route = in.readString();
        this.cabinType = in.readString();
        // Any nonzero byte reads as true. For example, true is written as 1 and reads back as 1 !=
        // 0, which is true.
        this.businessToEconomy = in.readByte() != 0;
    }

    public static final Parcelable.Creator<THYResponseAvailability> CREATOR = new Parcelable.Creator<THYResponseAvailability>() {
        @Override
        public THYResponseAvailability createFromParcel(Parcel source) {
            return new THYResponseAvailability(source);
        }

        @Override
        public THYResponseAvailability[] newArray(int size) {
            return new THYResponseAvailability[size];
        }
    };
}
