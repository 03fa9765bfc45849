/*
 * Rebuilds THYBoardingPass objects from a Parcel through its protected constructor, and creates
 * arrays of the requested size filled with null.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

final class THYBoardingPassCreator implements Parcelable.Creator<THYBoardingPass> {
    @Override
    public final THYBoardingPass createFromParcel(Parcel parcel) {
        return new THYBoardingPass(parcel);
    }

    @Override
    public final THYBoardingPass[] newArray(int i) {
        return new THYBoardingPass[i];
    }
}
