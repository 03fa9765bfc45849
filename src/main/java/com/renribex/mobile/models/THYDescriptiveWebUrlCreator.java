/*
 * Creates THYDescriptiveWebUrl objects from a Parcel for THYDescriptiveWebUrl.CREATOR.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

final class THYDescriptiveWebUrlCreator implements Parcelable.Creator<THYDescriptiveWebUrl> {
    @Override
    public final THYDescriptiveWebUrl createFromParcel(Parcel source) {
        // Delegates to the Parcel constructor, which reads the key and then the nested value.
        return new THYDescriptiveWebUrl(source);
    }

    @Override
    public final THYDescriptiveWebUrl[] newArray(int size) {
        return new THYDescriptiveWebUrl[size];
    }
}
