/*
 * Holds an international fare breakdown made of the total price, currency, total tax, YR tax and
 * service fee, all as strings, plus a per-passenger fare list. There are no setters: the public
 * constructor leaves every field null, and the parcel constructor fills every field.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class THYInternationalFareInfo implements Parcelable {
    private String totalPrice;
    private String currency;
    private String totalTax;
    private String yrTax;
    private String serviceFee;
    private ArrayList<THYFlightFarePassengerInfo> passengerFareInfos;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.totalPrice);
        dest.writeString(this.currency);
        dest.writeString(this.totalTax);
        dest.writeString(this.yrTax);
        dest.writeString(this.serviceFee);
        // A null list is written as null and reads back as null.
        dest.writeTypedList(passengerFareInfos);
    }

    public THYInternationalFareInfo() {
    }

    /**
     * Reads five strings and then the list, mirroring writeToParcel.
     */
    protected THYInternationalFareInfo(Parcel in) {
        this.totalPrice = in.readString();
        this.currency = in.readString();
        this.totalTax = in.readString();
        this.yrTax = in.readString();
        this.serviceFee = in.readString();
        // Rebuilds each element with THYFlightFarePassengerInfo.CREATOR.
        this.passengerFareInfos = in.createTypedArrayList(THYFlightFarePassengerInfo.CREATOR);
    }

    public static final Parcelable.Creator<THYInternationalFareInfo> CREATOR = new Parcelable.Creator<THYInternationalFareInfo>() {
        @Override
        public THYInternationalFareInfo createFromParcel(Parcel source) {
            return new THYInternationalFareInfo(source);
        }

        @Override
        public THYInternationalFareInfo[] newArray(int size) {
            return new THYInternationalFareInfo[size];
        }
    };

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public String getTotalTax() {
        return totalTax;
    }

    public String getYrTax() {
        return yrTax;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object.
     */
    public ArrayList<THYFlightFarePassengerInfo> getPassengerFareInfos() {
        return passengerFareInfos;
    }
}
