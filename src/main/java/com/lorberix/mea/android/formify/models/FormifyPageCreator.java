/*
 * Serves FormifyPage.CREATOR, building each page through the protected Parcel constructor and
 * allocating FormifyPage arrays of the given size.
 */
package com.lorberix.mea.android.formify.models;

import android.os.Parcel;
import android.os.Parcelable;

final class FormifyPageCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new FormifyPage(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FormifyPage[size];
    }
}
