/*
 * Rebuilds THYResponseReservationFare objects from a Parcel through its protected constructor, and
 * makes arrays of nulls of the requested size.
 */
package com.renribex.mobile.network.response.mytrips;

import android.os.Parcel;
import android.os.Parcelable;

final class THYResponseReservationFareCreator implements Parcelable.Creator<THYResponseReservationFare> {
    @Override
    public final THYResponseReservationFare createFromParcel(Parcel source) {
        return new THYResponseReservationFare(source);
    }

    @Override
    public final THYResponseReservationFare[] newArray(int size) {
        return new THYResponseReservationFare[size];
    }
}
