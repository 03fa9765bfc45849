/*
 * Holds a group check-in validation result: whether every passenger passed, an error message and
 * per-passenger results. It is filled from JSON under the SerializedName keys and moved between
 * components as a Parcelable. writeToParcel stores the base state and then these three fields, and
 * the protected constructor reads them back in the same order.
 */
package com.renribex.mobile.network.response.checkin;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.THYCheckinPassengerResult;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public final class THYResponseGroupCheckinValidate extends THYBaseResponseModel {

    @SerializedName(value = "allPassengersValidated")
    private boolean allPassengersValidated;

    @SerializedName(value = "errorMessage")
    private String errorMessage;

    @SerializedName(value = "passengerResults")
    private ArrayList<THYCheckinPassengerResult> passengerResults;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Parcel stores this boolean as one byte, 1 for true and 0 for false.
        dest.writeByte(this.allPassengersValidated ? (byte) 1 : (byte) 0);
        dest.writeString(this.errorMessage);
        dest.writeTypedList(this.passengerResults);
    }

    protected THYResponseGroupCheckinValidate(Parcel in) {
        super(in);
        // Any non-zero byte reads as true, so the 1 written above gives true and 0 gives false.
        this.allPassengersValidated = in.readByte() != 0;
        this.errorMessage = in.readString();
        // The results list is read last, matching its last place in writeToParcel; a null list
        // written there comes back as null.
        this.passengerResults = in.createTypedArrayList(THYCheckinPassengerResult.CREATOR);
    }

    /**
     * Parcel uses this to rebuild instances through the protected constructor.
     */
    public static final Creator<THYResponseGroupCheckinValidate> CREATOR = new Creator<THYResponseGroupCheckinValidate>() {
        @Override
        public THYResponseGroupCheckinValidate createFromParcel(Parcel source) {
            return new THYResponseGroupCheckinValidate(source);
        }

        @Override
        public THYResponseGroupCheckinValidate[] newArray(int size) {
            return new THYResponseGroupCheckinValidate[size];
        }
    };

    public boolean isAllPassengersValidated() {
        return allPassengersValidated;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public ArrayList<THYCheckinPassengerResult> getPassengerResults() {
        return passengerResults;
    }
}
