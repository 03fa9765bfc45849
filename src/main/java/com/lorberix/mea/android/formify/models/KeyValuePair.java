/*
 * Holds a key string and a value string, filled by Gson from the "key" and "value" JSON names and
 * carried through a Parcel as two strings, key first. The constructor is private, so other code
 * gets instances from Gson, a Parcel or the shared EMPTY constant.
 */
package com.lorberix.mea.android.formify.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class KeyValuePair implements Parcelable{

    /**
     * Shared result for lookups that find nothing, such as KeyValueUtil.findByKey, so callers get
     * empty strings instead of null.
     */
    public static final KeyValuePair EMPTY = new KeyValuePair("", "");

    @SerializedName(value = "key")
    private String key;
    @SerializedName(value = "value")
    private String value;

    private KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Must read in the same order writeToParcel writes, key then value, or the two fields swap
     * after unparceling.
     */
    protected KeyValuePair(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    public static final Creator<KeyValuePair> CREATOR = new Creator<KeyValuePair>() {
        @Override
        public KeyValuePair createFromParcel(Parcel in) {
            return new KeyValuePair(in);
        }

        @Override
        public KeyValuePair[] newArray(int size) {
            return new KeyValuePair[size];
        }
    };

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }
}
