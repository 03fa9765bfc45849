/*
 * Serves ComboBoxField.CREATOR, turning a Parcel into a ComboBoxField through its protected
 * constructor and allocating ComboBoxField arrays of the given size.
 */
package com.lorberix.mea.android.formify.fields;

import android.os.Parcel;
import android.os.Parcelable;

final class ComboBoxFieldCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new ComboBoxField(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ComboBoxField[size];
    }
}
