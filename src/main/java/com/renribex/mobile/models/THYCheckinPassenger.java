/*
 * Passenger data for check-in, a last name and a ticket number. It maps to JSON through Gson's
 * SerializedName keys and crosses boundaries as a Parcel. writeToParcel and the Parcel constructor
 * must keep the same field order, because THYCheckinPassengerCreator calls that constructor.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class THYCheckinPassenger implements Parcelable {

    /**
     * The JSON keys match the field names exactly, so renaming a field keeps the wire format only
     * while these annotations stay.
     */
    @SerializedName("lastName")
    private String lastName;

    @SerializedName("eTicketNumber")
    private String eTicketNumber;

    public THYCheckinPassenger(String lastName, String eTicketNumber) {
        this.lastName = lastName;
        this.eTicketNumber = eTicketNumber;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lastName);
        dest.writeString(this.eTicketNumber);
    }

    /**
     * Reads lastName before eTicketNumber; swapping either side against writeToParcel would
     * silently exchange the two values.
     */
    protected THYCheckinPassenger(Parcel in) {
        this.lastName = in.readString();
        this.eTicketNumber = in.readString();
    }

    public static final Creator<THYCheckinPassenger> CREATOR = new THYCheckinPassengerCreator();

    public final String getLastName() {
        return lastName;
    }

    public final String geteTicketNumber() {
        return eTicketNumber;
    }

}
