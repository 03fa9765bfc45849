/*
 * Request body wrapping a list of check-in passengers, sent under the Gson key passengers, and
 * Parcelable so it can travel between Android components. writeToParcel writes the list with
 * writeTypedList, and the Parcel constructor reads it back using the element type's CREATOR. Any
 * field added here must be written and read in the same order on both sides.
 */
package com.renribex.mobile.network.request.model.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorberix.android.network.models.MTSBaseRequestModel;
import com.renribex.mobile.models.THYCheckinPassenger;

import java.util.ArrayList;

public final class THYRequestModelGroupCheckinValidate extends MTSBaseRequestModel implements Parcelable {

    @SerializedName(value = "passengers")
    private ArrayList<THYCheckinPassenger> passengers;

    public THYRequestModelGroupCheckinValidate(ArrayList<THYCheckinPassenger> passengers) {
        this.passengers = passengers;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker and comes back as null when read.
        dest.writeTypedList(this.passengers);
    }

    protected THYRequestModelGroupCheckinValidate(Parcel in) {
        // THYCheckinPassenger must provide a CREATOR whose read order matches its own
        // writeToParcel.
        this.passengers = in.createTypedArrayList(THYCheckinPassenger.CREATOR);
    }

    public static final Parcelable.Creator<THYRequestModelGroupCheckinValidate> CREATOR = new Parcelable.Creator<THYRequestModelGroupCheckinValidate>() {
        @Override
        public final THYRequestModelGroupCheckinValidate createFromParcel(Parcel source) {
            return new THYRequestModelGroupCheckinValidate(source);
        }

        @Override
        public final THYRequestModelGroupCheckinValidate[] newArray(int size) {
            return new THYRequestModelGroupCheckinValidate[size];
        }
    };
}
