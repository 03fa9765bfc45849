/*
 * Read-only fare breakdown for a trip: five price and tax strings plus a list of per-passenger
 * fare entries, transported through a Parcel. The private no-argument constructor leaves every
 * field null. There are no setters, so within this code the fields are filled only by the Parcel
 * constructor that CREATOR calls, and writeToParcel must keep the same field order.
 */
package com.renribex.mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class THYMyTripsFareInfo implements Parcelable {

    private String totalPrice;
    private String currency;
    private String totalTax;
    private String yrTax;
    private String serviceFee;
    private ArrayList<THYFlightFarePassengerInfo> passengerFareInfos;

    private THYMyTripsFareInfo() {
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.totalPrice);
        dest.writeString(this.currency);
        dest.writeString(this.totalTax);
        dest.writeString(this.yrTax);
        dest.writeString(this.serviceFee);
        // writeTypedList records the list size ahead of the elements, or -1 for a null list.
        // createTypedArrayList turns -1 back into null, so a missing list comes back as null
        // rather than empty.
        dest.writeTypedList(this.passengerFareInfos);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    protected THYMyTripsFareInfo(final Parcel in) {
        this.totalPrice = in.readString();
        this.currency = in.readString();
        this.totalTax = in.readString();
        this.yrTax = in.readString();
        this.serviceFee = in.readString();
        // Must stay last to match the write order. It relies on THYFlightFarePassengerInfo.CREATOR
        // to rebuild each element.
        this.passengerFareInfos = in.createTypedArrayList(THYFlightFarePassengerInfo.CREATOR);
    }

    public static final Parcelable.Creator<THYMyTripsFareInfo> CREATOR = new Parcelable.Creator<THYMyTripsFareInfo>() {
        @Override
        public THYMyTripsFareInfo createFromParcel(final Parcel source) {
            return new THYMyTripsFareInfo(source);
        }

        @Override
        public THYMyTripsFareInfo[] newArray(final int size) {
            return new THYMyTripsFareInfo[size];
        }
    };

    public final String getTotalPrice() {
        return totalPrice;
    }

    public final String getCurrency() {
        return currency;
    }

    public final String getTotalTax() {
        return totalTax;
    }

    public final String getYrTax() {
        return yrTax;
    }

    public final String getServiceFee() {
        return serviceFee;
    }

    /**
     * Returns the stored list itself, so changes a caller makes alter this object's contents.
     */
    public final ArrayList<THYFlightFarePassengerInfo> getPassengerFareInfos() {
        return passengerFareInfos;
    }
}
