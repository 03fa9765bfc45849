/*
 * Restores FieldContent for FieldContent.CREATOR through the package-visible overload, whose byte
 * argument is never read, and allocates FieldContent arrays.
 */
package com.lorberix.mea.android.formify.models;

import android.os.Parcel;
import android.os.Parcelable;

final class FieldContentCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new FieldContent(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FieldContent[size];
    }
}
