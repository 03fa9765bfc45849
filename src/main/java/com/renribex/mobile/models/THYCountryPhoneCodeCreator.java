/*
 * Builds THYCountryPhoneCode objects from a Parcel for THYCountryPhoneCode.CREATOR.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

final class THYCountryPhoneCodeCreator implements Parcelable.Creator<THYCountryPhoneCode> {
    @Override
    public final THYCountryPhoneCode createFromParcel(Parcel parcel) {
        // The first string read becomes the country name and the second the phone code, in write
        // order.
        return new THYCountryPhoneCode(parcel.readString(), parcel.readString());
    }

    @Override
    public final THYCountryPhoneCode[] newArray(int i) {
        return new THYCountryPhoneCode[i];
    }
}
