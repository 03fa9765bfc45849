/*
 * Rebuilds THYAirline objects from a Parcel and creates arrays of the requested size.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

final class THYAirlineCreator implements Parcelable.Creator<THYAirline> {
    @Override
    public final THYAirline createFromParcel(Parcel parcel) {
        // Java evaluates arguments left to right, so the name, logo link and flag are read in the
        // order they were written.
        return new THYAirline(parcel.readString(), parcel.readString(), parcel.readByte() != 0);
    }

    @Override
    public final THYAirline[] newArray(int size) {
        return new THYAirline[size];
    }
}
