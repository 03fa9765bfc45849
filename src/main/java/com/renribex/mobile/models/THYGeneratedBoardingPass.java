/*
 * Records the result of generating a boarding pass for one flight and one passenger: the two
 * indexes, the flight number, the pass itself and a success flag. It is Parcelable and has value
 * equality over all five fields.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class THYGeneratedBoardingPass implements Parcelable {
    /**
     * Factor that combines the field hashes in hashCode.
     */
    private static final int DEFAULT_HASHCODE_MULTIPLIER = 31;

    private int flightIndex;

    /**
     * Filled from the JSON key "flightNumber".
     */
    @SerializedName("flightNumber")
    private String flightNumber;

    private int passengerIndex;
    private THYBoardingPass boardingPass;
    private boolean success;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes int, string, int, parcelable, byte; CREATOR reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(flightIndex);
        dest.writeString(flightNumber);
        dest.writeInt(passengerIndex);
        // writeParcelable records the pass's class before its contents, so a null pass comes back
        // as null.
        dest.writeParcelable(boardingPass, flags);
        dest.writeByte((byte) (success ? 1 : 0));
    }

    public static final Creator<THYGeneratedBoardingPass> CREATOR = new Creator<THYGeneratedBoardingPass>() {
        @Override
        public THYGeneratedBoardingPass createFromParcel(Parcel in) {
            // Java evaluates the arguments from left to right, which keeps the reads in write
            // order; reordering the constructor parameters would break the parcel format.
            return new THYGeneratedBoardingPass(in.readInt(), in.readString(), in.readInt(), (THYBoardingPass) in.readParcelable(THYBoardingPass.class.getClassLoader()), in.readByte() != 0);
        }

        @Override
        public THYGeneratedBoardingPass[] newArray(int size) {
            return new THYGeneratedBoardingPass[size];
        }
    };


    /**
     * Stores the pass by reference without copying it.
     */
    public THYGeneratedBoardingPass(int flightIndex, String flightNumber, int passengerIndex, THYBoardingPass boardingPass, boolean success) {
        this.flightIndex = flightIndex;
        this.flightNumber = flightNumber;
        this.passengerIndex = passengerIndex;
        this.boardingPass = boardingPass;
        this.success = success;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // The class must match exactly, so subclasses are never equal.
        if (obj == null || THYGeneratedBoardingPass.class != obj.getClass()) {
            return false;
        }

        THYGeneratedBoardingPass that = (THYGeneratedBoardingPass) obj;

        // The primitive fields are compared first because they are cheap and can fail early.
        if (flightIndex != that.flightIndex) {
            return false;
        }
        if (passengerIndex != that.passengerIndex) {
            return false;
        }
        if (success != that.success) {
            return false;
        }
        // Delegates to THYBoardingPass.equals; a null pass equals only a null pass, and the same
        // rule applies to the flight number.
        return (boardingPass != null ? boardingPass.equals(that.boardingPass) : that.boardingPass == null) &&
                (flightNumber != null ? flightNumber.equals(that.flightNumber) : that.flightNumber == null);
    }

    /**
     * Combines the fields in declaration order. For example, index 0, null number, passenger 1,
     * null pass and success true give 0, 0, 1, 31 and then 31*31+1 = 962.
     */
    @Override
    public int hashCode() {
        int result = flightIndex;
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (flightNumber != null ? flightNumber.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + passengerIndex;
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (boardingPass != null ? boardingPass.hashCode() : 0);
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (success ? 1 : 0);
        return result;
    }

    public int getFlightIndex() {
        return flightIndex;
    }

    public void setFlightIndex(int flightIndex) {
        this.flightIndex = flightIndex;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public int getPassengerIndex() {
        return passengerIndex;
    }

    public void setPassengerIndex(int passengerIndex) {
        this.passengerIndex = passengerIndex;
    }

    public THYBoardingPass getBoardingPass() {
        return boardingPass;
    }

    public void setBoardingPass(THYBoardingPass boardingPass) {
        this.boardingPass = boardingPass;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
