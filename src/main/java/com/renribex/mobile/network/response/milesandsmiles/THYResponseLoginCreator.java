/*
 * Rebuilds THYResponseLogin objects from a Parcel in the order THYResponseLogin.writeToParcel
 * wrote them. It reads the profile, then the flag byte, then the five pair lists. Arrays are
 * created by size for Parcelable array support.
 */
package com.renribex.mobile.network.response.milesandsmiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.renribex.mobile.models.THYMemberProfile;
import com.renribex.mobile.models.THYStringKeyStringValuePair;

final class THYResponseLoginCreator implements Parcelable.Creator<THYResponseLogin> {

    public THYResponseLogin createFromParcel(Parcel source) {
        // Java evaluates arguments from left to right, so these reads consume the Parcel in write
        // order. A nonzero byte becomes true, and the lists arrive as countries, nationalities,
        // cabin types, languages and titles. Reordering the arguments would assign each list to
        // the wrong field.
        return new THYResponseLogin((THYMemberProfile) source.readParcelable(THYMemberProfile.class.getClassLoader()),
                source.readByte() != 0,
                source.readArrayList(THYStringKeyStringValuePair.class.getClassLoader()),
                source.readArrayList(THYStringKeyStringValuePair.class.getClassLoader()),
                source.readArrayList(THYStringKeyStringValuePair.class.getClassLoader()),
                source.readArrayList(THYStringKeyStringValuePair.class.getClassLoader()),
                source.readArrayList(THYStringKeyStringValuePair.class.getClassLoader()));
    }

    /**
     * Returns an array of the requested size with every entry null.
     */
    public THYResponseLogin[] newArray(int size) {
        return new THYResponseLogin[size];
    }
}
