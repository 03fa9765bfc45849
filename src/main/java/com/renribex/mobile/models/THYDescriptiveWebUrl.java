/*
 * Links a string key to a THYUrlDescription value, filled by Gson from the "key" and "value" JSON
 * entries. It is carried through a Parcel: the key is written as a string and the value as a
 * nested Parcelable, which THYDescriptiveWebUrlCreator reads back through the Parcel constructor.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Web url entry: a key and its url description.
 */
public class THYDescriptiveWebUrl implements Parcelable {

    @SerializedName("key")
    private String key;

    /**
     * Public as well as readable through getValue, so any code can replace it directly.
     */
    @SerializedName("value")
    public THYUrlDescription value;

    public String getKey() {
        return key;
    }

    public THYUrlDescription getValue() {
        return value;
    }

    /**
     * Leaves both fields null until they are filled, for example by Gson.
     */
    public THYDescriptiveWebUrl() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        // Writes the value as a nested Parcelable; the reader below needs THYUrlDescription's
        // class loader to recreate it.
        dest.writeParcelable(this.value, flags);
    }

    protected THYDescriptiveWebUrl(Parcel in) {
        this.key = in.readString();
        // Must come after the key read to match the write order.
        this.value = in.readParcelable(THYUrlDescription.class.getClassLoader());
    }

    public static final Creator<THYDescriptiveWebUrl> CREATOR = new THYDescriptiveWebUrlCreator();
}
