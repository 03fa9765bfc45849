/*
 * Rebuilds THYResponseMyTripsResult objects from a Parcel through its protected constructor, and
 * makes arrays of nulls of the requested size.
 */
package com.renribex.mobile.network.response.mytrips;

import android.os.Parcel;
import android.os.Parcelable;

final class THYResponseMyTripsResultCreator implements Parcelable.Creator<THYResponseMyTripsResult> {

    @Override
    public final THYResponseMyTripsResult createFromParcel(Parcel source) {
        return new THYResponseMyTripsResult(source);
    }

    @Override
    public final THYResponseMyTripsResult[] newArray(int size) {
        return new THYResponseMyTripsResult[size];
    }
}
