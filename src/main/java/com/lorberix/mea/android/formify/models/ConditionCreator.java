package com.lorberix.mea.android.formify.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs Condition.CREATOR, calling the protected Parcel constructor and creating Condition arrays
 * of the requested length.
 */
final class ConditionCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new Condition(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Condition[size];
    }
}
