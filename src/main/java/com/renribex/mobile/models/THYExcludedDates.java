/*
 * Wraps a list of THYPeriod excluded-date ranges and moves it through a Parcel by Java
 * serialization of the whole ArrayList. The write in writeToParcel and the read in the Parcel
 * constructor must stay paired.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * This contains THYPeriod for excluded dates .
 */

public class THYExcludedDates implements Parcelable {
    private ArrayList<THYPeriod> exludedDatesPeriods;

    public THYExcludedDates(){

    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Java serialization of the list requires every THYPeriod in it to be Serializable at run
        // time.
        dest.writeSerializable(this.exludedDatesPeriods);
    }

    public static final Parcelable.Creator<THYExcludedDates> CREATOR = new Parcelable.Creator<THYExcludedDates>() {
        @Override
        public THYExcludedDates createFromParcel(Parcel in) {
            return new THYExcludedDates(in);
        }

        @Override
        public THYExcludedDates[] newArray(int size) {
            return new THYExcludedDates[size];
        }
    };

    THYExcludedDates(Parcel in) {
        // The cast does not check the element type; each element is only checked when it is used
        // as a THYPeriod.
        this.exludedDatesPeriods = (ArrayList<THYPeriod>) in.readSerializable();
    }
}
