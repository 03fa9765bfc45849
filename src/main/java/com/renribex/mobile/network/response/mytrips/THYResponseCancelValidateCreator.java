/*
 * Rebuilds THYResponseCancelValidate objects from a Parcel through its protected constructor, and
 * makes arrays of nulls of the requested size.
 */
package com.renribex.mobile.network.response.mytrips;

import android.os.Parcel;
import android.os.Parcelable;

final class THYResponseCancelValidateCreator implements Parcelable.Creator<THYResponseCancelValidate> {
    @Override
    public final THYResponseCancelValidate createFromParcel(Parcel source) {
        return new THYResponseCancelValidate(source);
    }

    @Override
    public final THYResponseCancelValidate[] newArray(int size) {
        return new THYResponseCancelValidate[size];
    }
}
