/*
 * Associates a string key with a list of string key/value pairs and passes both through a Parcel,
 * key first.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class THYStringKeyListValuePair implements Parcelable {

    public static final Creator<THYStringKeyListValuePair> CREATOR = new Creator<THYStringKeyListValuePair>() {
        @Override
        public THYStringKeyListValuePair createFromParcel(Parcel in) {
            return new THYStringKeyListValuePair(in);
        }

        @Override
        public THYStringKeyListValuePair[] newArray(int size) {
            return new THYStringKeyListValuePair[size];
        }
    };

    private String key;
    private ArrayList<THYStringKeyStringValuePair> value;

    public THYStringKeyListValuePair(String key, ArrayList<THYStringKeyStringValuePair> value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        // writeTypedList stores the elements without their class names, so the reader must already
        // know the element type; a null list is written as a marker and comes back as null.
        dest.writeTypedList(value);
    }

    protected THYStringKeyListValuePair(Parcel in) {
        key = in.readString();
        // createTypedArrayList uses the element CREATOR to rebuild each entry, matching the typed
        // write above.
        value = in.createTypedArrayList(THYStringKeyStringValuePair.CREATOR);
    }

    public String getKey() {
        return key;
    }

    public ArrayList<THYStringKeyStringValuePair> getValue() {
        return value;
    }
}
