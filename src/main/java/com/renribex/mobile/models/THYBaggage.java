/*
 * A Parcelable, read-only holder of one bag's status, label, brand, colour and description.
 * Outside this class and its package, CREATOR reading a Parcel is the only shown way to build an
 * instance, and no setters exist.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One lost bag and its tracking status.
 */
public class THYBaggage implements Parcelable {

    private String baggageStatus;
    private String label;
    private String brand;
    private String color;
    private String description;

    /**
     * Private and empty: every field starts null and no method in this class assigns them
     * afterwards.
     */
    private THYBaggage() {
    }

    /**
     * Reads the five strings in the same order writeToParcel writes them. Adding or moving a field
     * means changing both methods together, or values shift into the wrong fields.
     */
    protected THYBaggage(Parcel in) {
        baggageStatus = in.readString();
        label = in.readString();
        brand = in.readString();
        color = in.readString();
        description = in.readString();
    }

    public static final Creator<THYBaggage> CREATOR = new Creator<THYBaggage>() {
        @Override
        public THYBaggage createFromParcel(Parcel in) {
            return new THYBaggage(in);
        }

        @Override
        public THYBaggage[] newArray(int size) {
            return new THYBaggage[size];
        }
    };

    public String getBaggageStatus() {
        return baggageStatus;
    }

    public String getLabel() {
        return label;
    }

    public String getBrand() {
        return brand;
    }

    public String getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract for the Parcel constructor above. Status comes
        // first and description last.
        dest.writeString(baggageStatus);
        dest.writeString(label);
        dest.writeString(brand);
        dest.writeString(color);
        dest.writeString(description);
    }
}
