/*
 * Creates THYCheckinPassengerResult objects from a Parcel by calling its Parcel constructor.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

final class THYCheckinPassengerResultCreator implements Parcelable.Creator<THYCheckinPassengerResult> {
    @Override
    public final THYCheckinPassengerResult createFromParcel(Parcel in) {
        // Relies on the constructor reading exactly the single byte that writeToParcel wrote.
        return new THYCheckinPassengerResult(in);
    }

    @Override
    public final THYCheckinPassengerResult[] newArray(int size) {
        return new THYCheckinPassengerResult[size];
    }
}
