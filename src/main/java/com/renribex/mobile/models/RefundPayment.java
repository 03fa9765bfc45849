/*
 * Holds read-only payment details of a refund, filled by Gson from the annotated JSON keys and
 * carried across components as a Parcelable. It offers no setters, so values come from Gson or
 * from a Parcel read through RefundPaymentCreator.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RefundPayment implements Parcelable {

    @SerializedName("paymentType")
    private String paymentType;

    @SerializedName("logoUrl")
    private String logoUrl;

    @SerializedName("number")
    private String number;

    @SerializedName("description")
    private String description;

    public static final Creator<RefundPayment> CREATOR = new RefundPaymentCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Four strings are written in a fixed order, and the Parcel constructor reads them back in
        // that same order; a null string comes back as null.
        parcel.writeString(paymentType);
        parcel.writeString(logoUrl);
        parcel.writeString(number);
        parcel.writeString(description);
    }

    protected RefundPayment(Parcel parcel) {
        paymentType = parcel.readString();
        logoUrl = parcel.readString();
        number = parcel.readString();
        description = parcel.readString();
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getNumber() {
        return number;
    }

    public String getDescription() {
        return description;
    }
}
