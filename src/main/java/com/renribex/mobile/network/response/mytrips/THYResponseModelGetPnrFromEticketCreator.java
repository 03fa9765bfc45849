/*
 * Rebuilds THYResponseModelGetPnrFromEticket objects from a Parcel through its protected
 * constructor, and makes arrays of nulls of the requested size for the framework.
 */
package com.renribex.mobile.network.response.mytrips;

import android.os.Parcel;
import android.os.Parcelable;

final class THYResponseModelGetPnrFromEticketCreator implements Parcelable.Creator<THYResponseModelGetPnrFromEticket> {
    @Override
    public final THYResponseModelGetPnrFromEticket createFromParcel(Parcel source) {
        return new THYResponseModelGetPnrFromEticket(source);
    }

    @Override
    public final THYResponseModelGetPnrFromEticket[] newArray(int size) {
        return new THYResponseModelGetPnrFromEticket[size];
    }
}
