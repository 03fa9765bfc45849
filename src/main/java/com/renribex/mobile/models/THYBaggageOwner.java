/*
 * A Parcelable, read-only record of a bag owner's name, permanent and temporary addresses,
 * delivery choice and phone number. As in the other models, the Parcel constructor and
 * writeToParcel must handle the fields in the same order. The only constructor without a Parcel is
 * private, so outside code gets instances through CREATOR.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Owner of a lost baggage file and where the bags are to be delivered.
 */
public class THYBaggageOwner implements Parcelable {

    private String name;
    private String permanentAddress;
    private String temporaryAddress;
    private boolean deliveryToPerminentAddress;
    private String permanentPhoneNo;

    private THYBaggageOwner() {
    }

    protected THYBaggageOwner(Parcel in) {
        name = in.readString();
        permanentAddress = in.readString();
        temporaryAddress = in.readString();
        // The boolean travels as one byte. It is written as 1 or 0, and any nonzero byte reads
        // back as true.
        deliveryToPerminentAddress = in.readByte() != 0;
        // The phone number comes after the byte, matching the write order. Reading it before the
        // byte would misalign every later value.
        permanentPhoneNo = in.readString();
    }

    public static final Creator<THYBaggageOwner> CREATOR = new Creator<THYBaggageOwner>() {
        @Override
        public THYBaggageOwner createFromParcel(Parcel in) {
            return new THYBaggageOwner(in);
        }

        @Override
        public THYBaggageOwner[] newArray(int size) {
            return new THYBaggageOwner[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getPermanentAddress() {
        return permanentAddress;
    }

    public String getTemporaryAddress() {
        return temporaryAddress;
    }

    public boolean isDeliveryToPerminentAddress() {
        return deliveryToPerminentAddress;
    }

    public String getPermanentPhoneNo() {
        return permanentPhoneNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(permanentAddress);
        dest.writeString(temporaryAddress);
        // Parcel writes booleans here as a byte, and the constructor above reads them the same
        // way.
        dest.writeByte(deliveryToPerminentAddress ? (byte) 1 : (byte) 0);
        dest.writeString(permanentPhoneNo);
    }
}
