/*
 * Installment plans response holding one list of THYInstallmentOptions under the
 * installmentOptions key. The list is parcelled after the inherited event and message and read
 * back in the same order.
 */
package com.renribex.mobile.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.THYInstallmentOptions;

import java.util.ArrayList;

public final class THYResponseInstallmentOptions extends THYBaseResponseModel {
    @SerializedName(value = "installmentOptions")
    private ArrayList<THYInstallmentOptions> installmentOptions;

    private THYResponseInstallmentOptions() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The super call goes first because the Parcel constructor calls super(in) before it reads
        // the list. Reversing either side misreads every field.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.installmentOptions);
    }

    protected THYResponseInstallmentOptions(Parcel in) {
        super(in);
        // THYInstallmentOptions.CREATOR rebuilds each option, and a null list written above comes
        // back as null.
        this.installmentOptions = in.createTypedArrayList(THYInstallmentOptions.CREATOR);
    }

    public static final Parcelable.Creator<THYResponseInstallmentOptions> CREATOR = new Parcelable.Creator<THYResponseInstallmentOptions>() {
        @Override
        public THYResponseInstallmentOptions createFromParcel(Parcel source) {
            return new THYResponseInstallmentOptions(source);
        }

        @Override
        public THYResponseInstallmentOptions[] newArray(int size) {
            return new THYResponseInstallmentOptions[size];
        }
    };

    /**
     * Returns the stored list directly, so any edits to it reach this response.
     */
    public final ArrayList<THYInstallmentOptions> getInstallmentOptions() {
        return this.installmentOptions;
    }
}
