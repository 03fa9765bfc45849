/*
 * Pairs a form field name with its entered value, both set once by the public constructor. The
 * class has no getters, so the only way the pair is read back is writeToParcel, which writes the
 * name before the value. The Parcel constructor must read them in that same order.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A form field name with the value entered for it.
 */
public class THYStringNameStringValuePair implements Parcelable {

    private String name;
    private String value;

    /**
     * Both strings are stored as given, null included; no check happens here.
     */
    public THYStringNameStringValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    protected THYStringNameStringValuePair(Parcel in) {
        // Read order must match writeToParcel: name first, then value.
        name = in.readString();
        value = in.readString();
    }

    public static final Creator<THYStringNameStringValuePair> CREATOR = new Creator<THYStringNameStringValuePair>() {
        @Override
        public THYStringNameStringValuePair createFromParcel(Parcel in) {
            return new THYStringNameStringValuePair(in);
        }

        @Override
        public THYStringNameStringValuePair[] newArray(int size) {
            return new THYStringNameStringValuePair[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }
}
