/*
 * Carries the trip flights and passengers returned for a flight change, filled from JSON and
 * Parcelable. writeToParcel stores the base state, then flights, then passengers. The protected
 * Parcel constructor reads them back in that order, so both sides must change together. The
 * getters expose the stored lists directly.
 */
package com.renribex.mobile.network.response.changeflight;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.THYMyTripsFlight;
import com.renribex.mobile.models.THYMyTripsPassenger;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public final class THYResponseChangeFlightValidate extends THYBaseResponseModel {

    @SerializedName(value = "flights")
    private ArrayList<THYMyTripsFlight> flights;

    @SerializedName(value = "passengers")
    private ArrayList<THYMyTripsPassenger> passengers;

    /**
     * The only no-argument constructor is private, so outside code gets instances from
     * deserialization or from CREATOR.
     */
    private THYResponseChangeFlightValidate() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Flights go first and passengers second; the Parcel constructor depends on this order,
        // and a null list comes back as null.
        dest.writeTypedList(this.flights);
        dest.writeTypedList(this.passengers);
    }

    protected THYResponseChangeFlightValidate(Parcel in) {
        super(in);
        this.flights = in.createTypedArrayList(THYMyTripsFlight.CREATOR);
        this.passengers = in.createTypedArrayList(THYMyTripsPassenger.CREATOR);
    }

    /**
     * Parcel calls createFromParcel, which hands the stream to the protected constructor.
     */
    public static final Creator<THYResponseChangeFlightValidate> CREATOR = new Creator<THYResponseChangeFlightValidate>() {
        @Override
        public THYResponseChangeFlightValidate createFromParcel(Parcel source) {
            return new THYResponseChangeFlightValidate(source);
        }

        @Override
        public THYResponseChangeFlightValidate[] newArray(int size) {
            return new THYResponseChangeFlightValidate[size];
        }
    };

    public ArrayList<THYMyTripsFlight> getFlights() {
        return flights;
    }

    public ArrayList<THYMyTripsPassenger> getPassengers() {
        return passengers;
    }
}
