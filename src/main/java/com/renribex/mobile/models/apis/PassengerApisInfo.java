/*
 * Records one passenger's APIS status: the passenger's index, whether APIS is needed before
 * check-in, whether it is done, the forms to fill per flight, and a message for the unfinished
 * case. ApisInfo holds a list of these, and each one nests PassengerApisForm objects, so
 * parcelling one also writes its forms through their own writeToParcel.
 */
package com.renribex.mobile.models.apis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PassengerApisInfo implements Parcelable {
    @SerializedName(value = "passengerIndex")
    private int passengerIndex;
    @SerializedName(value = "requiredBeforeCheckIn")
    private boolean requiredBeforeCheckIn;
    @SerializedName(value = "completed")
    private boolean completed;
    @SerializedName(value = "flightForms")
    private ArrayList<PassengerApisForm> flightForms;
    /**
     * Filled from the JSON key notCompletedErrorMsg. Only a getter exists, so apart from JSON
     * reading and parcelling it keeps the value it was given.
     */
    @SerializedName(value = "notCompletedErrorMsg")
    private String notCompletedErrorMessage;

    public int getPassengerIndex() {
        return passengerIndex;
    }

    public void setPassengerIndex(int passengerIndex) {
        this.passengerIndex = passengerIndex;
    }

    public boolean isRequiredBeforeCheckIn() {
        return requiredBeforeCheckIn;
    }

    public void setRequiredBeforeCheckIn(boolean requiredBeforeCheckIn) {
        this.requiredBeforeCheckIn = requiredBeforeCheckIn;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public ArrayList<PassengerApisForm> getFlightForms() {
        return flightForms;
    }

    public void setFlightForms(ArrayList<PassengerApisForm> flightForms) {
        this.flightForms = flightForms;
    }

    public String getNotCompletedErrorMessage() {
        return notCompletedErrorMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.passengerIndex);
        // Each flag is stored as one byte, 1 for true and 0 for false; the constructor treats any
        // non-zero byte as true.
        dest.writeByte(this.requiredBeforeCheckIn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.completed ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.flightForms);
        dest.writeString(this.notCompletedErrorMessage);
    }

    protected PassengerApisInfo(Parcel in) {
        this.passengerIndex = in.readInt();
        this.requiredBeforeCheckIn = in.readByte() != 0;
        this.completed = in.readByte() != 0;
        // Each form is read by its own Parcel constructor through PassengerApisForm.CREATOR. It
        // must consume exactly the bytes its writeToParcel produced, or the string read next would
        // start at the wrong position.
        this.flightForms = in.createTypedArrayList(PassengerApisForm.CREATOR);
        this.notCompletedErrorMessage = in.readString();
    }

    public static final Parcelable.Creator<PassengerApisInfo> CREATOR = new Parcelable.Creator<PassengerApisInfo>() {
        @Override
        public PassengerApisInfo createFromParcel(Parcel source) {
            return new PassengerApisInfo(source);
        }

        @Override
        public PassengerApisInfo[] newArray(int size) {
            return new PassengerApisInfo[size];
        }
    };
}
