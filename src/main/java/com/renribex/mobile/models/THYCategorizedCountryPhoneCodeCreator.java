/*
 * Rebuilds THYCategorizedCountryPhoneCode objects from a Parcel for the public CREATOR field.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

final class THYCategorizedCountryPhoneCodeCreator implements Parcelable.Creator<THYCategorizedCountryPhoneCode> {
    @Override
    public final THYCategorizedCountryPhoneCode createFromParcel(Parcel parcel) {
        // Reads the string before the list, matching the write order; the class loader lets the
        // list's elements be recreated.
        return new THYCategorizedCountryPhoneCode(parcel.readString(), parcel.readArrayList(THYCountryPhoneCode.class.getClassLoader()));
    }

    @Override
    public final THYCategorizedCountryPhoneCode[] newArray(int i) {
        return new THYCategorizedCountryPhoneCode[i];
    }
}
