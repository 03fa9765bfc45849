/*
 * Pairs a country name with its phone code, parcels both strings and compares by value.
 * THYCountryPhoneCodeCreator rebuilds an instance by passing the two strings to the constructor in
 * the order they were written, so the write order and the constructor's parameter order must stay
 * aligned.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

public class THYCountryPhoneCode implements Parcelable {
    private static final int DEFAULT_HASHCODE_MULTIPLIER = 31;

    private String countryName;

    private String phoneCode;

    public THYCountryPhoneCode(String countryName, String phoneCode) {
        this.countryName = countryName;
        this.phoneCode = phoneCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order, name before code, must match the constructor's parameter order used by the
        // creator.
        dest.writeString(countryName);
        dest.writeString(phoneCode);
    }

    public static final Creator<THYCountryPhoneCode> CREATOR = new THYCountryPhoneCodeCreator();

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        THYCountryPhoneCode that = (THYCountryPhoneCode) o;

        // Null fields match only null fields; any differing field makes the objects unequal.
        if (countryName != null ? !countryName.equals(that.countryName) : that.countryName != null) return false;
        return phoneCode != null ? phoneCode.equals(that.phoneCode) : that.phoneCode == null;

    }

    @Override
    public int hashCode() {
        // Example: countryName "A" (hash 65) with a null phoneCode gives 31 * 65 + 0 = 2015.
        int result = countryName != null ? countryName.hashCode() : 0;
        result = DEFAULT_HASHCODE_MULTIPLIER * result + (phoneCode != null ? phoneCode.hashCode() : 0);
        return result;
    }
}
