/*
 * Rebuilds THYAirportInfo objects from a Parcel through its protected constructor, and creates
 * arrays of the requested size filled with null.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

final class THYAirportInfoCreator implements Parcelable.Creator<THYAirportInfo> {
    @Override
    public final THYAirportInfo createFromParcel(Parcel parcel) {
        return new THYAirportInfo(parcel);
    }

    @Override
    public final THYAirportInfo[] newArray(int i) {
        return new THYAirportInfo[i];
    }
}
