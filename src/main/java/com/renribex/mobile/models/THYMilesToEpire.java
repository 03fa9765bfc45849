/*
 * Pairs an expiry date string with an integer mile count and carries the pair across Android
 * components as a Parcel.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

public class THYMilesToEpire implements Parcelable {

    private String expireDate;
    private int miles;

    public THYMilesToEpire(String expireDate, int miles) {
        this.expireDate = expireDate;
        this.miles = miles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The date is written before the count. createFromParcel reads them inline in that same
        // order and passes them straight to the public constructor, so both sides must change
        // together or the string and int reads misalign.
        parcel.writeString(expireDate);
        parcel.writeInt(miles);
    }

    public static final Parcelable.Creator<THYMilesToEpire> CREATOR = new Parcelable.Creator<THYMilesToEpire>() {
        @Override
        public THYMilesToEpire createFromParcel(Parcel parcel) {
            return new THYMilesToEpire(parcel.readString(), parcel.readInt());
        }

        @Override
        public THYMilesToEpire[] newArray(int i) {
            return new THYMilesToEpire[i];
        }
    };

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public int getMiles() {
        return miles;
    }

    public void setMiles(int miles) {
        this.miles = miles;
    }
}
