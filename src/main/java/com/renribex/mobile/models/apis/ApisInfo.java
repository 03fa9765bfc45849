/*
 * Holds APIS data read from JSON: a list of reference value lists and one PassengerApisInfo per
 * passenger, and each of those nests per-flight forms. The SerializedName keys map the JSON to the
 * fields, and the Parcelable methods let the whole tree move between Android components.
 */
package com.renribex.mobile.models.apis;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorberix.mea.android.formify.models.StringKeyListValuePair;

import java.util.ArrayList;

public class ApisInfo implements Parcelable {
    @SerializedName(value = "valuesRefLists")
    private ArrayList<StringKeyListValuePair> valuesRefLists;
    @SerializedName(value = "passengerApisInfos")
    private ArrayList<PassengerApisInfo> passengerApisInfos;

    public ArrayList<StringKeyListValuePair> getValuesRefLists() {
        return valuesRefLists;
    }

    public void setValuesRefLists(ArrayList<StringKeyListValuePair> valuesRefLists) {
        this.valuesRefLists = valuesRefLists;
    }

    public ArrayList<PassengerApisInfo> getPassengerApisInfos() {
        return passengerApisInfos;
    }

    public void setPassengerApisInfos(ArrayList<PassengerApisInfo> passengerApisInfos) {
        this.passengerApisInfos = passengerApisInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below reads the two lists back in this same order; changing the order on
        // only one side would give one list's bytes to the other list's CREATOR.
        dest.writeTypedList(this.valuesRefLists);
        dest.writeTypedList(this.passengerApisInfos);
    }

    protected ApisInfo(Parcel in) {
        // When writeTypedList was given a null list, createTypedArrayList returns null, so an
        // absent list stays null after the round trip.
        this.valuesRefLists = in.createTypedArrayList(StringKeyListValuePair.CREATOR);
        this.passengerApisInfos = in.createTypedArrayList(PassengerApisInfo.CREATOR);
    }

    public static final Parcelable.Creator<ApisInfo> CREATOR = new Parcelable.Creator<ApisInfo>() {
        @Override
        public ApisInfo createFromParcel(Parcel source) {
            return new ApisInfo(source);
        }

        @Override
        public ApisInfo[] newArray(int size) {
            return new ApisInfo[size];
        }
    };
}
