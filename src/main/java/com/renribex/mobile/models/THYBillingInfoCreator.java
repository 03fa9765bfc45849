/*
 * Rebuilds THYBillingInfo objects from a Parcel through its protected constructor, and creates
 * arrays of the requested size filled with null.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

final class THYBillingInfoCreator implements Parcelable.Creator<THYBillingInfo> {
    @Override
    public final THYBillingInfo createFromParcel(Parcel parcel) {
        return new THYBillingInfo(parcel);
    }

    @Override
    public final THYBillingInfo[] newArray(int i) {
        return new THYBillingInfo[i];
    }
}
