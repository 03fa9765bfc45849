/*
 * Describes one section of a flight policy as a header and a list of text items. It is Parcelable,
 * and equality and hashing cover both fields, with null handled as a value.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class THYFlightPolicy implements Parcelable {
    /**
     * Factor that mixes the header hash with the items hash.
     */
    private static final int DEFAULT_HASHCODE_MULTIPLIER = 31;

    public static final Creator<THYFlightPolicy> CREATOR = new Creator<THYFlightPolicy>() {
        @Override
        public THYFlightPolicy createFromParcel(Parcel in) {
            // Reads the header first and then the list, matching writeToParcel; readArrayList uses
            // the String class loader to rebuild the elements.
            return new THYFlightPolicy(in.readString(), in.readArrayList(String.class.getClassLoader()));
        }

        @Override
        public THYFlightPolicy[] newArray(int size) {
            return new THYFlightPolicy[size];
        }
    };

    private String header;
    private ArrayList<String> items;

    public THYFlightPolicy(String header, ArrayList<String> items) {
        this.header = header;
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(header);
        dest.writeList(items);
    }

    /**
     * The class must match exactly, so a subclass instance never equals a THYFlightPolicy; each
     * field is compared null-safely, so two null headers count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        THYFlightPolicy thyFlightPolicy = (THYFlightPolicy) obj;

        return (header != null ? header.equals(thyFlightPolicy.header) : thyFlightPolicy.header == null) &&
                (items != null ? items.equals(thyFlightPolicy.items) : thyFlightPolicy.items == null);
    }

    /**
     * Matches equals. For example, header "A" (hash 65) with null items gives 31*65+0 = 2015, and
     * two nulls give 0.
     */
    @Override
    public int hashCode() {
        int result = header != null ? header.hashCode() : 0;
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (items != null ? items.hashCode() : 0);
        return result;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public ArrayList<String> getItems() {
        return items;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }
}
