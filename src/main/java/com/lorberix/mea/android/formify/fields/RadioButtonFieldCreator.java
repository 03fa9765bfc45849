/*
 * Serves RadioButtonField.CREATOR, building each instance through the protected Parcel constructor
 * and allocating RadioButtonField arrays of the given size.
 */
package com.lorberix.mea.android.formify.fields;

import android.os.Parcel;
import android.os.Parcelable;

final class RadioButtonFieldCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new RadioButtonField(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RadioButtonField[size];
    }
}
