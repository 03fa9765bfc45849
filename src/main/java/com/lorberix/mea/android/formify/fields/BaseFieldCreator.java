/*
 * Rebuilds BaseField objects from a Parcel for BaseField.CREATOR through the protected Parcel
 * constructor, and creates BaseField arrays of the requested size.
 */
package com.lorberix.mea.android.formify.fields;

import android.os.Parcel;
import android.os.Parcelable;

final class BaseFieldCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new BaseField(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BaseField[size];
    }
}
