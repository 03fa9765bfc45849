/*
 * Request body carrying an SMS opt-in flag and a list of passenger details, with Gson keys
 * doesReceiveSMS and passengerDetails set by SerializedName. It is also Parcelable, so it can be
 * passed between Android components. The Parcel constructor must read the fields in the order
 * writeToParcel writes them: the flag byte first, then the typed list.
 */
package com.renribex.mobile.network.request.model.addinfant;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorberix.android.network.models.MTSBaseRequestModel;
import com.renribex.mobile.models.THYPaymentPassengerDetail;

import java.util.ArrayList;

public final class THYRequestModelAddInfantFare extends MTSBaseRequestModel implements Parcelable {

    @SerializedName(value = "doesReceiveSMS")
    public boolean receiveSMS;

    @SerializedName(value = "passengerDetails")
    public ArrayList<THYPaymentPassengerDetail> passengerDetails;

    public THYRequestModelAddInfantFare(boolean receiveSMS, ArrayList<THYPaymentPassengerDetail> passengerDetails) {
        this.receiveSMS = receiveSMS;
        this.passengerDetails = passengerDetails;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as one byte, 1 for true and 0 for false; the Parcel constructor turns
        // any nonzero byte back into true.
        dest.writeByte(this.receiveSMS ? (byte) 1 : (byte) 0);
        // writeTypedList writes a marker for a null list, so a null passengerDetails comes back as
        // null from createTypedArrayList.
        dest.writeTypedList(this.passengerDetails);
    }

    protected THYRequestModelAddInfantFare(Parcel in) {
        this.receiveSMS = in.readByte() != 0;
        // THYPaymentPassengerDetail's CREATOR rebuilds each element, so its read order must match
        // its own writeToParcel.
        this.passengerDetails = in.createTypedArrayList(THYPaymentPassengerDetail.CREATOR);
    }

    public static final Parcelable.Creator<THYRequestModelAddInfantFare> CREATOR = new Parcelable.Creator<THYRequestModelAddInfantFare>() {
        @Override
        public final THYRequestModelAddInfantFare createFromParcel(Parcel source) {
            return new THYRequestModelAddInfantFare(source);
        }

        @Override
        public final THYRequestModelAddInfantFare[] newArray(int size) {
            return new THYRequestModelAddInfantFare[size];
        }
    };
}
