/*
 * Carries one passenger's filled-in APIS answers for one flight as name/value pairs, tagged with
 * the flight id, passenger id and passenger type. It is built through the four-argument
 * constructor and exposes only getters. It can be parcelled and rebuilt with the fields in one
 * fixed order.
 */
package com.renribex.mobile.models.apis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.PassengerType;
import com.renribex.mobile.models.THYStringNameStringValuePair;

import java.util.ArrayList;

public class CompletedApisForm implements Parcelable {
    @SerializedName(value = "flightId")
    private int flightId;
    @SerializedName(value = "passengerId")
    private int passengerId;
    @SerializedName(value = "passengerType")
    private PassengerType passengerType;
    @SerializedName(value = "fields")
    private ArrayList<THYStringNameStringValuePair> fieldPairs;

    /**
     * Keeps a reference to the given list rather than a copy, so later changes the caller makes to
     * it show through getFieldPairs.
     */
    public CompletedApisForm(int flightId, int passengerId, PassengerType passengerType, ArrayList<THYStringNameStringValuePair> fieldPairs) {
        this.flightId = flightId;
        this.passengerId = passengerId;
        this.passengerType = passengerType;
        this.fieldPairs = fieldPairs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.flightId);
        dest.writeInt(this.passengerId);
        // The enum is stored by ordinal, with -1 for null; for example the third constant is
        // written as 2 and rebuilt with values()[2]. Reordering the PassengerType constants would
        // change what an already written parcel decodes to.
        dest.writeInt(this.passengerType == null ? -1 : this.passengerType.ordinal());
        dest.writeTypedList(this.fieldPairs);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: flight id, passenger id,
     * type ordinal, then the pair list.
     */
    protected CompletedApisForm(Parcel in) {
        this.flightId = in.readInt();
        this.passengerId = in.readInt();
        int tmpPassengerType = in.readInt();
        this.passengerType = tmpPassengerType == -1 ? null : PassengerType.values()[tmpPassengerType];
        this.fieldPairs = in.createTypedArrayList(THYStringNameStringValuePair.CREATOR);
    }

    public static final Creator<CompletedApisForm> CREATOR = new Creator<CompletedApisForm>() {
        @Override
        public CompletedApisForm createFromParcel(Parcel source) {
            return new CompletedApisForm(source);
        }

        @Override
        public CompletedApisForm[] newArray(int size) {
            return new CompletedApisForm[size];
        }
    };

    public int getFlightId() {
        return flightId;
    }

    public int getPassengerId() {
        return passengerId;
    }

    public PassengerType getPassengerType() {
        return passengerType;
    }

    public ArrayList<THYStringNameStringValuePair> getFieldPairs() {
        return fieldPairs;
    }
}
