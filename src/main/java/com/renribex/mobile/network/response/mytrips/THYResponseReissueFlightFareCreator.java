/*
 * Rebuilds THYResponseReissueFlightFare objects from a Parcel through its protected constructor,
 * and makes arrays of nulls of the requested size for the framework.
 */
package com.renribex.mobile.network.response.mytrips;

import android.os.Parcel;
import android.os.Parcelable;

final class THYResponseReissueFlightFareCreator implements Parcelable.Creator<THYResponseReissueFlightFare> {
    @Override
    public final THYResponseReissueFlightFare createFromParcel(Parcel source) {
        return new THYResponseReissueFlightFare(source);
    }

    @Override
    public final THYResponseReissueFlightFare[] newArray(int size) {
        return new THYResponseReissueFlightFare[size];
    }
}
