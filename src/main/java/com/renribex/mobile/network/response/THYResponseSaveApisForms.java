/*
 * Response to saving Apis forms, carrying one PassengerApisInfo read from the passengerApisInfo
 * JSON key. It can be written to a Parcel and rebuilt through CREATOR.
 */
package com.renribex.mobile.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.apis.PassengerApisInfo;

public class THYResponseSaveApisForms extends THYBaseResponseModel implements Parcelable{
    @SerializedName(value = "passengerApisInfo")
    private PassengerApisInfo passengerApisInfo;

    private THYResponseSaveApisForms() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested info is written together with its class name. The constructor below reads it
        // back using the PassengerApisInfo class loader, and the two must stay matched.
        dest.writeParcelable(this.passengerApisInfo, flags);
    }

    protected THYResponseSaveApisForms(Parcel in) {
        this.passengerApisInfo = in.readParcelable(PassengerApisInfo.class.getClassLoader());
    }

    public static final Creator<THYResponseSaveApisForms> CREATOR = new Creator<THYResponseSaveApisForms>() {
        @Override
        public THYResponseSaveApisForms createFromParcel(Parcel source) {
            return new THYResponseSaveApisForms(source);
        }

        @Override
        public THYResponseSaveApisForms[] newArray(int size) {
            return new THYResponseSaveApisForms[size];
        }
    };

    public PassengerApisInfo getPassengerApisInfo() {
        return passengerApisInfo;
    }
}
