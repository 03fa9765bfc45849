/*
 * Rebuilds RefundPayment objects from a Parcel through its protected constructor, and creates
 * arrays of the requested size filled with null.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

final class RefundPaymentCreator implements Parcelable.Creator<RefundPayment> {
    @Override
    public final RefundPayment createFromParcel(Parcel parcel) {
        return new RefundPayment(parcel);
    }

    @Override
    public final RefundPayment[] newArray(int i) {
        return new RefundPayment[i];
    }
}
