/*
 * Builds THYCity objects from a Parcel for THYCity.CREATOR.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

final class THYCityCreator implements Parcelable.Creator<THYCity> {
    @Override
    public final THYCity createFromParcel(Parcel parcel) {
        // Java evaluates the arguments left to right, so the three reads follow the write order.
        return new THYCity(parcel.readString(), parcel.readString(), parcel.readString());
    }

    @Override
    public final THYCity[] newArray(int i) {
        return new THYCity[i];
    }
}
