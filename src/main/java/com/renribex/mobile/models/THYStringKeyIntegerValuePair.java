/*
 * Holds a string key with an int value and moves them through a Parcel. writeToParcel writes the
 * key and then the value, and the Parcel constructor reads them in that same order. The two
 * methods must change together, or fields get swapped or misread.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A string key paired with an integer value.
 */
public class THYStringKeyIntegerValuePair implements Parcelable {

    private String key;
    private int value;

    /**
     * With this constructor the fields keep their defaults of null and 0; only the Parcel
     * constructor assigns them.
     */
    private THYStringKeyIntegerValuePair() {
    }

    protected THYStringKeyIntegerValuePair(Parcel in) {
        // Order matters: the key string comes first, then the int, exactly as writeToParcel wrote
        // them.
        key = in.readString();
        value = in.readInt();
    }

    public static final Creator<THYStringKeyIntegerValuePair> CREATOR = new Creator<THYStringKeyIntegerValuePair>() {
        @Override
        public THYStringKeyIntegerValuePair createFromParcel(Parcel in) {
            return new THYStringKeyIntegerValuePair(in);
        }

        @Override
        public THYStringKeyIntegerValuePair[] newArray(int size) {
            return new THYStringKeyIntegerValuePair[size];
        }
    };

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeInt(value);
    }
}
