/*
 * Backs Action.CREATOR, calling the protected Parcel constructor for each instance and creating
 * Action arrays of the requested length.
 */
package com.lorberix.mea.android.formify.models;

import android.os.Parcel;
import android.os.Parcelable;

final class ActionCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new Action(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Action[size];
    }
}
