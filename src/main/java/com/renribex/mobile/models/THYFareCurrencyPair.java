/*
 * Pairs an amount with its currency as two strings and parcels them fare first, currency second;
 * the Parcel constructor reads them back in that same order.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An amount with its currency.
 */
public class THYFareCurrencyPair implements Parcelable {

    /**
     * Kept as text, so no rounding happens here; any arithmetic needs the caller to parse it
     * first.
     */
    private String fare;
    private String currency;

    private THYFareCurrencyPair() {
    }

    protected THYFareCurrencyPair(Parcel in) {
        fare = in.readString();
        currency = in.readString();
    }

    public static final Creator<THYFareCurrencyPair> CREATOR = new Creator<THYFareCurrencyPair>() {
        @Override
        public THYFareCurrencyPair createFromParcel(Parcel in) {
            return new THYFareCurrencyPair(in);
        }

        @Override
        public THYFareCurrencyPair[] newArray(int size) {
            return new THYFareCurrencyPair[size];
        }
    };

    public String getFare() {
        return fare;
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
        dest.writeString(fare);
        dest.writeString(currency);
    }
}
