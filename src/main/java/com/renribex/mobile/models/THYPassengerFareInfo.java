/*
 * Carries the type, count, amount and currency of one passenger fare line and moves it between
 * Android components as a Parcel. There are no setters and the no-arg constructor is private, so
 * in the shown code fields are set only when the object is read from a Parcel.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

public class THYPassengerFareInfo implements Parcelable {
    private String type;
    private int count;
    /**
     * The amount is kept as text, not as a number, so it keeps exactly the form it was read in.
     */
    private String amount;
    private String currency;

    private THYPassengerFareInfo() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them: type, count, amount, currency.
     */
    protected THYPassengerFareInfo(Parcel in) {
        this.type = in.readString();
        this.count = in.readInt();
        this.amount = in.readString();
        this.currency = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeInt(this.count);
        dest.writeString(this.amount);
        dest.writeString(this.currency);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<THYPassengerFareInfo> CREATOR = new Parcelable.Creator<THYPassengerFareInfo>() {
        @Override
        public THYPassengerFareInfo createFromParcel(Parcel source) {
            return new THYPassengerFareInfo(source);
        }

        @Override
        public THYPassengerFareInfo[] newArray(int size) {
            return new THYPassengerFareInfo[size];
        }
    };

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }
}
