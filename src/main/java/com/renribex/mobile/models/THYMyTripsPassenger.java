/*
 * Holds one passenger on a trip, with name, numeric gender code, passenger type, a list of ticket
 * number strings and a contact-person flag, and carries it across components through a Parcel. The
 * private no-argument constructor leaves all fields at their defaults and there are no setters, so
 * in this code only the Parcel constructor fills values. Its reads must follow writeToParcel field
 * by field.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class THYMyTripsPassenger implements Parcelable {

    private String firstName;
    private String lastName;
    private int genderCode;
    private String passengerType;
    private List<String> eTicketNumbers;
    private boolean contactPerson;

    private THYMyTripsPassenger() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeInt(this.genderCode);
        dest.writeString(this.passengerType);
        // writeStringList records a size, or -1 for null, ahead of the strings.
        // createStringArrayList reads that back and returns null for -1, so a null list stays
        // null.
        dest.writeStringList(this.eTicketNumbers);
        dest.writeByte(this.contactPerson ? (byte) 1 : (byte) 0);
    }

    protected THYMyTripsPassenger(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.genderCode = in.readInt();
        this.passengerType = in.readString();
        // Always comes back as an ArrayList, whatever List type was written.
        this.eTicketNumbers = in.createStringArrayList();
        this.contactPerson = in.readByte() != 0;
    }

    public static final Parcelable.Creator<THYMyTripsPassenger> CREATOR = new Parcelable.Creator<THYMyTripsPassenger>() {
        @Override
        public THYMyTripsPassenger createFromParcel(Parcel source) {
            return new THYMyTripsPassenger(source);
        }

        @Override
        public THYMyTripsPassenger[] newArray(int size) {
            return new THYMyTripsPassenger[size];
        }
    };

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public int getGenderCode() {
        return genderCode;
    }

    public String getPassengerType() {
        return passengerType;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> geteTicketNumbers() {
        return eTicketNumbers;
    }

    public boolean isContactPerson() {
        return contactPerson;
    }
}
