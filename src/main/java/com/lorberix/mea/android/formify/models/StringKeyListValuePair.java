/*
 * Pairs a string key with a list of KeyValuePair entries, filled by Gson from the "key" and
 * "value" JSON names. It is parceled as the key followed by a typed list of pairs.
 */
package com.lorberix.mea.android.formify.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StringKeyListValuePair implements Parcelable{
    @SerializedName(value = "key")
    private String key;
    @SerializedName(value = "value")
    private ArrayList<KeyValuePair> pairs;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        // writeTypedList writes each entry through KeyValuePair.writeToParcel, and the constructor
        // rebuilds them with KeyValuePair.CREATOR, so the two sides must keep this order.
        dest.writeTypedList(pairs);
    }

    protected StringKeyListValuePair(Parcel in) {
        key = in.readString();
        pairs = in.createTypedArrayList(KeyValuePair.CREATOR);
    }

    public static final Creator<StringKeyListValuePair> CREATOR = new Creator<StringKeyListValuePair>() {
        @Override
        public StringKeyListValuePair createFromParcel(Parcel in) {
            return new StringKeyListValuePair(in);
        }

        @Override
        public StringKeyListValuePair[] newArray(int size) {
            return new StringKeyListValuePair[size];
        }
    };

    public final String getKey() {
        return key;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object.
     */
    public final ArrayList<KeyValuePair> getPairs() {
        return pairs;
    }
}
