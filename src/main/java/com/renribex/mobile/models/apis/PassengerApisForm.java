/*
 * Describes the APIS form one passenger must fill for one flight: the two ids, the passenger type
 * and the ordered FormifyPage list that makes up the form. The fields are filled from JSON, and
 * setters exist for the ids and pages but not for the type. The Parcelable methods write and read
 * the fields in one fixed order.
 */
package com.renribex.mobile.models.apis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorberix.mea.android.formify.models.FormifyPage;
import com.renribex.mobile.models.PassengerType;

import java.util.ArrayList;

public class PassengerApisForm implements Parcelable {
    @SerializedName(value = "passengerId")
    private int passengerId;
    @SerializedName(value = "flightId")
    private int flightId;
    @SerializedName(value = "pages")
    private ArrayList<FormifyPage> pages;
    @SerializedName(value = "passengerType")
    private PassengerType passengerType;

    public int getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(int passengerId) {
        this.passengerId = passengerId;
    }

    public int getFlightId() {
        return flightId;
    }

    public void setFlightId(int flightId) {
        this.flightId = flightId;
    }

    public ArrayList<FormifyPage> getPages() {
        return pages;
    }

    public void setPages(ArrayList<FormifyPage> pages) {
        this.pages = pages;
    }

    public PassengerType getPassengerType() {
        return passengerType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.passengerId);
        dest.writeInt(this.flightId);
        dest.writeTypedList(this.pages);
        // The type is written as a string, and passengerType must be non-null here because
        // getValue is called on it without a check.
        dest.writeString(this.passengerType.getValue());
    }

    protected PassengerApisForm(Parcel in) {
        this.passengerId = in.readInt();
        this.flightId = in.readInt();
        this.pages = in.createTypedArrayList(FormifyPage.CREATOR);
        // valueOf looks the string up among the PassengerType constant names. If no constant has
        // that name, it throws IllegalArgumentException.
        this.passengerType = PassengerType.valueOf(in.readString());
    }

    public static final Parcelable.Creator<PassengerApisForm> CREATOR = new Parcelable.Creator<PassengerApisForm>() {
        @Override
        public PassengerApisForm createFromParcel(Parcel source) {
            return new PassengerApisForm(source);
        }

        @Override
        public PassengerApisForm[] newArray(int size) {
            return new PassengerApisForm[size];
        }
    };
}
