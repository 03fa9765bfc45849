/*
 * Rebuilds THYResponseReservationDetail objects from a Parcel through its protected constructor,
 * and makes arrays of nulls of the requested size for the framework.
 */
package com.renribex.mobile.network.response.mytrips;

import android.os.Parcel;
import android.os.Parcelable;

final class THYResponseReservationDetailCreator implements Parcelable.Creator<THYResponseReservationDetail> {
    @Override
    public final THYResponseReservationDetail createFromParcel(Parcel source) {
        return new THYResponseReservationDetail(source);
    }

    @Override
    public final THYResponseReservationDetail[] newArray(int size) {
        return new THYResponseReservationDetail[size];
    }
}
