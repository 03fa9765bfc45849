/*
 * Parcelable.Creator that rebuilds THYRequestModelInstallments from a Parcel through its protected
 * constructor and allocates typed arrays of the requested size with null slots.
 */
package com.renribex.mobile.network.request.model;

import android.os.Parcel;
import android.os.Parcelable;

final class THYRequestModelInstallmentsCreator implements Parcelable.Creator<THYRequestModelInstallments> {
    @Override
    public final THYRequestModelInstallments createFromParcel(final Parcel source) {
        return new THYRequestModelInstallments(source);
    }

    @Override
    public final THYRequestModelInstallments[] newArray(final int size) {
        return new THYRequestModelInstallments[size];
    }
}
