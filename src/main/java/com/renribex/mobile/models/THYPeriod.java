/*
 * Holds a start and end date as strings and supports both Android parcelling and Java
 * serialization; parcelling writes the start date and then the end date, and the Parcel
 * constructor reads them back in that order.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A date period shown as "start - end".
 */
public class THYPeriod implements Parcelable, Serializable {

    private String startDate;
    private String endDate;

    private THYPeriod() {
    }

    protected THYPeriod(Parcel in) {
        startDate = in.readString();
        endDate = in.readString();
    }

    /**
     * Static, so Java serialization leaves CREATOR out and writes only the two date fields.
     */
    public static final Creator<THYPeriod> CREATOR = new Creator<THYPeriod>() {
        @Override
        public THYPeriod createFromParcel(Parcel in) {
            return new THYPeriod(in);
        }

        @Override
        public THYPeriod[] newArray(int size) {
            return new THYPeriod[size];
        }
    };

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startDate);
        dest.writeString(endDate);
    }
}
