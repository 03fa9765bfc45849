/*
 * Creates THYCheckinPassenger objects from a Parcel by calling the class's Parcel constructor.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

final class THYCheckinPassengerCreator implements Parcelable.Creator<THYCheckinPassenger> {
    @Override
    public final THYCheckinPassenger createFromParcel(Parcel in) {
        // Delegates all field reading to THYCheckinPassenger(Parcel).
        return new THYCheckinPassenger(in);
    }

    @Override
    public final THYCheckinPassenger[] newArray(int size) {
        return new THYCheckinPassenger[size];
    }
}
