/*
 * Groups one passenger type with its passenger count, total price and currency, and parcels them
 * in the order type, count, price, currency; the Parcel constructor reads them back in that order.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fare of one passenger type: how many passengers of the type and their total price.
 */
public class THYFlightFarePassengerInfo implements Parcelable {

    private String type;
    /**
     * Sent with writeInt, so it takes a four-byte slot between two strings; reading it with
     * anything other than readInt would shift every later field.
     */
    private int count;
    /**
     * Text, not a number, so formatting and parsing are left to callers.
     */
    private String totalPrice;
    private String currency;

    private THYFlightFarePassengerInfo() {
    }

    protected THYFlightFarePassengerInfo(Parcel in) {
        type = in.readString();
        count = in.readInt();
        totalPrice = in.readString();
        currency = in.readString();
    }

    public static final Creator<THYFlightFarePassengerInfo> CREATOR = new Creator<THYFlightFarePassengerInfo>() {
        @Override
        public THYFlightFarePassengerInfo createFromParcel(Parcel in) {
            return new THYFlightFarePassengerInfo(in);
        }

        @Override
        public THYFlightFarePassengerInfo[] newArray(int size) {
            return new THYFlightFarePassengerInfo[size];
        }
    };

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(count);
        dest.writeString(totalPrice);
        dest.writeString(currency);
    }
}
