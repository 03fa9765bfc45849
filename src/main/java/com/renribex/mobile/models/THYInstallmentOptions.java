/*
 * Links a bank name to the installment counts it offers, kept as an array of strings, and parcels
 * the name first and the array second.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Installment counts a bank offers.
 */
public class THYInstallmentOptions implements Parcelable {

    private String bankName;
    /**
     * Counts are text; callers must parse them before doing arithmetic.
     */
    private String[] installments;

    private THYInstallmentOptions() {
    }

    protected THYInstallmentOptions(Parcel in) {
        bankName = in.readString();
        // createStringArray returns null when a null array was written, so getInstallments can
        // return null as well as an empty array.
        installments = in.createStringArray();
    }

    public static final Creator<THYInstallmentOptions> CREATOR = new Creator<THYInstallmentOptions>() {
        @Override
        public THYInstallmentOptions createFromParcel(Parcel in) {
            return new THYInstallmentOptions(in);
        }

        @Override
        public THYInstallmentOptions[] newArray(int size) {
            return new THYInstallmentOptions[size];
        }
    };

    public String getBankName() {
        return bankName;
    }

    public String[] getInstallments() {
        return installments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankName);
        dest.writeStringArray(installments);
    }
}
