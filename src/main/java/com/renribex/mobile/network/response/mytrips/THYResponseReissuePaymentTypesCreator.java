/*
 * Rebuilds THYResponseReissuePaymentTypes objects from a Parcel through its protected constructor,
 * and makes arrays of nulls of the requested size for the framework.
 */
package com.renribex.mobile.network.response.mytrips;

import android.os.Parcel;
import android.os.Parcelable;

final class THYResponseReissuePaymentTypesCreator implements Parcelable.Creator<THYResponseReissuePaymentTypes> {
    @Override
    public final THYResponseReissuePaymentTypes createFromParcel(Parcel source) {
        return new THYResponseReissuePaymentTypes(source);
    }

    @Override
    public final THYResponseReissuePaymentTypes[] newArray(int size) {
        return new THYResponseReissuePaymentTypes[size];
    }
}
