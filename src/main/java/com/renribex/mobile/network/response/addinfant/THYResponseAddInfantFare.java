/*
 * Carries the priced offer returned when an infant is added to a booking: the flights, the
 * passengers, price and fare details, fare rules and an installment text. Gson fills each field
 * from the JSON key named in its annotation, and the key priceInfo lands in refundInfo. As a
 * Parcelable, the object is rebuilt from a Parcel by reading the base-class data first and then
 * the six fields in exactly the order writeToParcel wrote them.
 */
package com.renribex.mobile.network.response.addinfant;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.RefundInfo;
import com.renribex.mobile.models.THYMyTripsFareInfo;
import com.renribex.mobile.models.THYMyTripsFlight;
import com.renribex.mobile.models.THYMyTripsPassenger;
import com.renribex.mobile.models.THYRefundCancelPolicy;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public final class THYResponseAddInfantFare extends THYBaseResponseModel {

    @SerializedName("flights")
    private ArrayList<THYMyTripsFlight> flights;

    @SerializedName("passengers")
    private ArrayList<THYMyTripsPassenger> passengers;

    @SerializedName("priceInfo")
    private RefundInfo refundInfo;

    @SerializedName("msInstallmentText")
    private String msInstallmentText;

    @SerializedName("fareInfo")
    THYMyTripsFareInfo fareInfo;

    @SerializedName("fareRules")
    private THYRefundCancelPolicy fareRules;

    public ArrayList<THYMyTripsFlight> getFlights() {
        return flights;
    }

    public ArrayList<THYMyTripsPassenger> getPassengers() {
        return passengers;
    }

    public RefundInfo getRefundInfo() {
        return refundInfo;
    }

    public String getMsInstallmentText() {
        return msInstallmentText;
    }

    public THYMyTripsFareInfo getFareInfo() {
        return fareInfo;
    }

    public THYRefundCancelPolicy getFareRules() {
        return fareRules;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.flights);
        dest.writeTypedList(this.passengers);
        // writeParcelable records the object's class name along with its data, so the reading side
        // passes a class loader that can find RefundInfo; the same pattern repeats for fareInfo
        // and fareRules.
        dest.writeParcelable(this.refundInfo, flags);
        dest.writeString(this.msInstallmentText);
        dest.writeParcelable(this.fareInfo, flags);
        dest.writeParcelable(this.fareRules, flags);
    }

    /**
     * Gson can build instances through this private no-argument constructor by reflection, which
     * leaves each field null until the JSON sets it.
     */
    private THYResponseAddInfantFare() {
    }

    protected THYResponseAddInfantFare(Parcel in) {
        super(in);
        // The reading order mirrors writeToParcel; swapping any two reads would hand one field's
        // bytes to another.
        this.flights = in.createTypedArrayList(THYMyTripsFlight.CREATOR);
        this.passengers = in.createTypedArrayList(THYMyTripsPassenger.CREATOR);
        this.refundInfo = in.readParcelable(RefundInfo.class.getClassLoader());
        this.msInstallmentText = in.readString();
        this.fareInfo = in.readParcelable(THYMyTripsFareInfo.class.getClassLoader());
        this.fareRules = in.readParcelable(THYRefundCancelPolicy.class.getClassLoader());
    }

    public static final Parcelable.Creator<THYResponseAddInfantFare> CREATOR = new Parcelable.Creator<THYResponseAddInfantFare>() {
        @Override
        public THYResponseAddInfantFare createFromParcel(Parcel source) {
            return new THYResponseAddInfantFare(source);
        }

        @Override
        public THYResponseAddInfantFare[] newArray(int size) {
            return new THYResponseAddInfantFare[size];
        }
    };
}
