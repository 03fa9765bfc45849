/*
 * Wraps a single validation flag, read from the "validated" JSON key, and carries it through a
 * Parcel. The only constructor shown takes a Parcel.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class THYCheckinPassengerResult implements Parcelable {

    @SerializedName("validated")
    private boolean validated;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Parcel has no direct boolean write here, so the flag is stored as one byte, 1 for true
        // and 0 for false.
        dest.writeByte(this.validated ? (byte) 1 : (byte) 0);
    }

    protected THYCheckinPassengerResult(Parcel in) {
        // Any nonzero byte reads as true, so only 0 maps back to false.
        this.validated = in.readByte() != 0;
    }

    public static final Creator<THYCheckinPassengerResult> CREATOR = new THYCheckinPassengerResultCreator();

    public final boolean isValidated() {
        return validated;
    }

}
