package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A string key paired with a string value, e.g. a code and the name shown for it.
 */
public class THYStringKeyStringValuePair implements Parcelable {

    /**
     * Returned by lookups that find nothing, so callers get empty strings instead of null.
     */
    public static final THYStringKeyStringValuePair EMPTY = new THYStringKeyStringValuePair("", "");

    private String key;
    private String value;

    /**
     * Private. In this class the only instance built from plain values is EMPTY.
     */
    private THYStringKeyStringValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    protected THYStringKeyStringValuePair(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    public static final Creator<THYStringKeyStringValuePair> CREATOR = new Creator<THYStringKeyStringValuePair>() {
        @Override
        public THYStringKeyStringValuePair createFromParcel(Parcel in) {
            return new THYStringKeyStringValuePair(in);
        }

        @Override
        public THYStringKeyStringValuePair[] newArray(int size) {
            return new THYStringKeyStringValuePair[size];
        }
    };

    /**
     * Maps each key to its value in list order; a null list gives an empty map.
     */
    public static Map<String, String> generateMapFromPairList(ArrayList<THYStringKeyStringValuePair> pairs) {
        // LinkedHashMap keeps list order. A repeated key keeps its first position but takes the
        // last value, e.g. [(a,1),(b,2),(a,3)] gives {a=3, b=2}.
        Map<String, String> map = new LinkedHashMap<>();
        if (pairs != null) {
            for (THYStringKeyStringValuePair pair : pairs) {
                // A null element in the list throws a NullPointerException here.
                map.put(pair.key, pair.value);
            }
        }
        return map;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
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
