/*
 * Holds the departure and arrival airports offered for a flight change, each with an info message,
 * read from JSON under the SerializedName keys and passed between Android components as a
 * Parcelable. The private no-argument constructor is the only way to build an empty instance,
 * which a reflective deserializer then fills. The Parcel constructor reads the fields back in the
 * same order writeToParcel writes them, after the superclass state.
 */
package com.renribex.mobile.network.response.changeflight;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.THYPort;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public final class THYResponseChangeFlightAirports extends THYBaseResponseModel {

    @SerializedName(value = "departureAirports")
    private ArrayList<THYPort> departureAirports;

    @SerializedName(value = "arrivalAirports")
    private ArrayList<THYPort> arrivalAirports;

    @SerializedName(value = "departureInfoMessage")
    private String departureInfoMessage;

    @SerializedName(value = "arrivalInfoMessage")
    private String arrivalInfoMessage;

    private THYResponseChangeFlightAirports() {
    }

    public ArrayList<THYPort> getDepartureAirports() {
        return departureAirports;
    }

    public ArrayList<THYPort> getArrivalAirports() {
        return arrivalAirports;
    }

    public String getArrivalInfoMessage() {
        return arrivalInfoMessage;
    }

    public String getDepartureInfoMessage() {
        return departureInfoMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Both airport lists hold THYPort, so swapping these two writes without swapping the reads
        // would silently exchange departures and arrivals instead of failing; a null list is
        // written as a marker and comes back as null.
        dest.writeTypedList(this.departureAirports);
        dest.writeTypedList(this.arrivalAirports);
        dest.writeString(this.departureInfoMessage);
        dest.writeString(this.arrivalInfoMessage);
    }

    /**
     * Must call super first and then read exactly the sequence writeToParcel wrote: departure
     * list, arrival list, departure message, arrival message.
     */
    protected THYResponseChangeFlightAirports(Parcel in) {
        super(in);
        this.departureAirports = in.createTypedArrayList(THYPort.CREATOR);
        this.arrivalAirports = in.createTypedArrayList(THYPort.CREATOR);
        this.departureInfoMessage = in.readString();
        this.arrivalInfoMessage = in.readString();
    }

    /**
     * Parcel uses this to rebuild instances and typed arrays, so the class can be sent in Intents
     * and Bundles.
     */
    public static final Creator<THYResponseChangeFlightAirports> CREATOR = new Creator<THYResponseChangeFlightAirports>() {
        @Override
        public THYResponseChangeFlightAirports createFromParcel(Parcel source) {
            return new THYResponseChangeFlightAirports(source);
        }

        @Override
        public THYResponseChangeFlightAirports[] newArray(int size) {
            return new THYResponseChangeFlightAirports[size];
        }
    };
}
