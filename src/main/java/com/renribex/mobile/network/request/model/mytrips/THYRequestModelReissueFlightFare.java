/*
 * Carries the original flight identifiers and the newly selected flights for a reissue fare
 * request, and can be passed between Android components through a Parcel. writeToParcel writes the
 * string list and then the flight list, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. Changing either order without the other would make the reader
 * misread the data.
 */
package com.renribex.mobile.network.request.model.mytrips;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorberix.android.network.models.MTSBaseRequestModel;
import com.renribex.mobile.models.THYSelectedFlight;

import java.util.ArrayList;
import java.util.List;

public final class THYRequestModelReissueFlightFare extends MTSBaseRequestModel implements Parcelable {

    @SerializedName(value = "originalFlights")
    private List<String> originalFlights;

    @SerializedName(value = "selectedFlights")
    private List<THYSelectedFlight> selectedFlights;

    public THYRequestModelReissueFlightFare(List<String> originalFlights, List<THYSelectedFlight> selectedFlights) {
        this.originalFlights = originalFlights;
        this.selectedFlights = selectedFlights;
    }

    @Override
    public final int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(originalFlights);
        // Parcel.writeList writes each element with writeValue, so every THYSelectedFlight must be
        // a type a Parcel can write.
        parcel.writeList(selectedFlights);
    }

    public static final Parcelable.Creator<THYRequestModelReissueFlightFare> CREATOR = new Parcelable.Creator<THYRequestModelReissueFlightFare>() {

        @Override
        public final THYRequestModelReissueFlightFare createFromParcel(Parcel parcel) {
            return new THYRequestModelReissueFlightFare(parcel);
        }

        @Override
        public final THYRequestModelReissueFlightFare[] newArray(int i) {
            return new THYRequestModelReissueFlightFare[i];
        }
    };

    protected THYRequestModelReissueFlightFare(Parcel parcel) {

        originalFlights = parcel.createStringArrayList();
        // The list is created before readList because readList adds into an existing list rather
        // than returning a new one; THYSelectedFlight's class loader lets it rebuild those
        // elements.
        selectedFlights = new ArrayList<>();
        parcel.readList(selectedFlights, THYSelectedFlight.class.getClassLoader());
    }
}
