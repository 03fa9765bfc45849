/*
 * Holds a delivery method string and a payment method string. Gson fills them from the JSON keys
 * "delivery" and "payment", and the Parcelable implementation lets instances travel in a Parcel,
 * including as a typed list inside MyTripsPaymentModel.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymentType implements Parcelable {

    @SerializedName("delivery")
    private String deliveryMethod;

    @SerializedName("payment")
    private String paymentMethod;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves both fields null, so the class has no public way to build an instance with values.
     * Gson can still use this private no-argument constructor and then set the fields by
     * reflection.
     */
    private PaymentType() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written delivery first, then payment, and the Parcel constructor reads them back in that
        // same order, so the two must change together.
        dest.writeString(this.deliveryMethod);
        dest.writeString(this.paymentMethod);
    }

    protected PaymentType(Parcel in) {
        this.deliveryMethod = in.readString();
        this.paymentMethod = in.readString();
    }

    public static final Creator<PaymentType> CREATOR = new Creator<PaymentType>() {
        @Override
        public PaymentType createFromParcel(Parcel source) {
            return new PaymentType(source);
        }

        @Override
        public PaymentType[] newArray(int size) {
            return new PaymentType[size];
        }
    };

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }
}
