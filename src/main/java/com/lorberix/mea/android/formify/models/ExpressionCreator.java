/*
 * Backs Expression.CREATOR, calling the protected Parcel constructor and creating Expression
 * arrays of the requested length.
 */
package com.lorberix.mea.android.formify.models;

import android.os.Parcel;
import android.os.Parcelable;

final class ExpressionCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new Expression(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Expression[size];
    }
}
