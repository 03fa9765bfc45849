/*
 * Holds a flight and its route as two strings and parcels them flight first, route second; CREATOR
 * rebuilds an instance by reading them back in that same order.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Flight of a lost baggage file.
 */
public class THYFlightInfo implements Parcelable {

    private String flight;
    private String route;

    /**
     * Private, leaving the Parcel constructor as the only one callable from outside this class.
     */
    private THYFlightInfo() {
    }

    protected THYFlightInfo(Parcel in) {
        flight = in.readString();
        route = in.readString();
    }

    public static final Creator<THYFlightInfo> CREATOR = new Creator<THYFlightInfo>() {
        @Override
        public THYFlightInfo createFromParcel(Parcel in) {
            return new THYFlightInfo(in);
        }

        @Override
        public THYFlightInfo[] newArray(int size) {
            return new THYFlightInfo[size];
        }
    };

    public String getFlight() {
        return flight;
    }

    public String getRoute() {
        return route;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flight);
        dest.writeString(route);
    }
}
