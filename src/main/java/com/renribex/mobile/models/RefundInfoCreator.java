/*
 * Rebuilds RefundInfo objects from a Parcel by calling its protected constructor, and creates
 * arrays of the requested size for Android's Parcelable handling.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

final class RefundInfoCreator implements Parcelable.Creator<RefundInfo> {
    @Override
    public final RefundInfo createFromParcel(Parcel parcel) {
        return new RefundInfo(parcel);
    }

    @Override
    public final RefundInfo[] newArray(int i) {
        return new RefundInfo[i];
    }
}
