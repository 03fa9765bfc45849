/*
 * Serves SwitchField.CREATOR, building each instance through the protected Parcel constructor and
 * allocating SwitchField arrays of the given size.
 */
package com.lorberix.mea.android.formify.fields;

import android.os.Parcel;
import android.os.Parcelable;

final class SwitchFieldCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new SwitchField(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SwitchField[size];
    }
}
