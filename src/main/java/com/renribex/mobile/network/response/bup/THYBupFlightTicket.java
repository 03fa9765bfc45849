/*
 * Describes one flight segment returned with an eligibility flag and the segment's flight details;
 * THYResponseBupValidate holds a list of these. Gson fills it from JSON, and the Parcelable
 * methods copy it in a fixed order after the base fields.
 */
package com.renribex.mobile.network.response.bup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.network.response.THYBaseResponseModel;

public class THYBupFlightTicket extends THYBaseResponseModel {

    @SerializedName("eligible")
    private boolean eligible;

    @SerializedName("segment")
    private THYFlightDetails cardDetails;

    public boolean isEligible() {
        return eligible;
    }

    public THYFlightDetails getCardDetails() {
        return cardDetails;
    }

    /*
    * Parcelable
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The flag travels as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.eligible ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.cardDetails, flags);
    }

    private THYBupFlightTicket() {
    }

    protected THYBupFlightTicket(Parcel in) {
        super(in);
        this.eligible = in.readByte() != 0;
        // The class loader lets the Parcel find THYFlightDetails when it rebuilds the nested
        // object written by writeParcelable.
        this.cardDetails = in.readParcelable(THYFlightDetails.class.getClassLoader());
    }

    public static final Parcelable.Creator<THYBupFlightTicket> CREATOR = new Parcelable.Creator<THYBupFlightTicket>() {
        @Override
        public THYBupFlightTicket createFromParcel(Parcel source) {
            return new THYBupFlightTicket(source);
        }

        @Override
        public THYBupFlightTicket[] newArray(int size) {
            return new THYBupFlightTicket[size];
        }
    };
}
