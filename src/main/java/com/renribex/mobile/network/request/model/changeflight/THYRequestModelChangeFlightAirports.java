/*
 * Request body holding one selected-flight string, with the Gson key selectedFlight, and
 * Parcelable so it can be handed between Android components. writeToParcel and the Parcel
 * constructor move only that single string, so any new field must be added to both, in the same
 * order.
 */
package com.renribex.mobile.network.request.model.changeflight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorberix.android.network.models.MTSBaseRequestModel;

public final class THYRequestModelChangeFlightAirports extends MTSBaseRequestModel implements Parcelable {
    @SerializedName(value = "selectedFlight")
    private String selectedFlight;

    public THYRequestModelChangeFlightAirports(String selectedFlight) {
        this.selectedFlight = selectedFlight;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString then returns null, so an unset selectedFlight
        // survives the round trip.
        dest.writeString(this.selectedFlight);
    }

    protected THYRequestModelChangeFlightAirports(Parcel in) {
        this.selectedFlight = in.readString();
    }

    public static final Parcelable.Creator<THYRequestModelChangeFlightAirports> CREATOR = new Parcelable.Creator<THYRequestModelChangeFlightAirports>() {
        @Override
        public final THYRequestModelChangeFlightAirports createFromParcel(Parcel source) {
            return new THYRequestModelChangeFlightAirports(source);
        }

        @Override
        public final THYRequestModelChangeFlightAirports[] newArray(int size) {
            return new THYRequestModelChangeFlightAirports[size];
        }
    };
}
