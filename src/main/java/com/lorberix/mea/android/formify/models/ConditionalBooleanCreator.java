/*
 * Serves ConditionalBoolean.CREATOR, building each instance through the protected Parcel
 * constructor and allocating arrays of the given size.
 */
package com.lorberix.mea.android.formify.models;

import android.os.Parcel;
import android.os.Parcelable;

final class ConditionalBooleanCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new ConditionalBoolean(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConditionalBoolean[size];
    }
}
