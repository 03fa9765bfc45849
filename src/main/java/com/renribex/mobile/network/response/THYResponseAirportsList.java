/*
 * Response holding departure and arrival airport lists. It writes them to a Parcel after the
 * inherited event and message, and CREATOR rebuilds them in that same order.
 */
package com.renribex.mobile.network.response;

import android.os.Parcel;

import com.renribex.mobile.models.THYPort;

import java.util.ArrayList;

public final class THYResponseAirportsList extends THYBaseResponseModel {
    public ArrayList<THYPort> departureAirports;
    public ArrayList<THYPort> arrivalAirports;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Base fields go first because the Parcel constructor calls super(in) before it reads the
        // lists.
        super.writeToParcel(dest, flags);
        // A null list is written as a -1 length marker, which createTypedArrayList turns back into
        // null rather than into an empty list.
        dest.writeTypedList(this.departureAirports);
        dest.writeTypedList(this.arrivalAirports);
    }

    private THYResponseAirportsList() {
    }

    THYResponseAirportsList(Parcel in) {
        super(in);
        // Departure is read before arrival to match the write order, and THYPort.CREATOR rebuilds
        // each element.
        this.departureAirports = in.createTypedArrayList(THYPort.CREATOR);
        this.arrivalAirports = in.createTypedArrayList(THYPort.CREATOR);
    }

    public static final Creator<THYResponseAirportsList> CREATOR = new Creator<THYResponseAirportsList>() {
        @Override
        public THYResponseAirportsList createFromParcel(Parcel source) {
            return new THYResponseAirportsList(source);
        }

        @Override
        public THYResponseAirportsList[] newArray(int size) {
            return new THYResponseAirportsList[size];
        }
    };
}
