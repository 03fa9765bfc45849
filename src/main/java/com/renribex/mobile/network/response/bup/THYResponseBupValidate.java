/*
 * Holds the server's validation result for this flow: the segments with their eligibility, the
 * passengers, price info, the previous payment, an installment text and fare rules. Gson maps the
 * JSON keys in the annotations onto fields with different names, such as segments to flightCards
 * and priceInfo to refundInfo. Writing to and reading from a Parcel both start with the base class
 * and then handle the six fields in the same order, so a new field has to go at the same position
 * in both.
 */
package com.renribex.mobile.network.response.bup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.RefundInfo;
import com.renribex.mobile.models.THYMyTripsPassenger;
import com.renribex.mobile.models.THYPreviousPayment;
import com.renribex.mobile.models.THYRefundCancelPolicy;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public class THYResponseBupValidate extends THYBaseResponseModel {

    @SerializedName("segments")
    private ArrayList<THYBupFlightTicket> flightCards;

    @SerializedName("passengers")
    private ArrayList<THYMyTripsPassenger> passengerList;

    @SerializedName("priceInfo")
    private RefundInfo refundInfo;

    @SerializedName("previousPayment")
    private THYPreviousPayment previousPayment;

    @SerializedName("msInstallmentText")
    private String msInfoText;

    @SerializedName("fareRules")
    private THYRefundCancelPolicy fareRules;

    public ArrayList<THYBupFlightTicket> getFlightCards() {
        return flightCards;
    }

    public ArrayList<THYMyTripsPassenger> getPassengerList() {
        return passengerList;
    }

    public RefundInfo getRefundInfo() {
        return refundInfo;
    }

    public THYPreviousPayment getPreviousPayment() {
        return previousPayment;
    }

    public String getMsInfoText() {
        return msInfoText;
    }

    public THYRefundCancelPolicy getFareRules() {
        return fareRules;
    }

    /*
     * Parcelable
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each THYBupFlightTicket is written by its own writeToParcel, and createTypedArrayList
        // rebuilds them through THYBupFlightTicket.CREATOR, so the nested segments keep their base
        // fields and eligibility flag.
        dest.writeTypedList(this.flightCards);
        dest.writeTypedList(this.passengerList);
        dest.writeParcelable(this.refundInfo, flags);
        dest.writeParcelable(this.previousPayment, flags);
        dest.writeString(this.msInfoText);
        dest.writeParcelable(this.fareRules, flags);
    }

    /**
     * Gson can build instances through this private constructor by reflection, which leaves every
     * field null or false until the JSON sets it.
     */
    private THYResponseBupValidate() {
    }

    protected THYResponseBupValidate(Parcel in) {
        super(in);
        this.flightCards = in.createTypedArrayList(THYBupFlightTicket.CREATOR);
        this.passengerList = in.createTypedArrayList(THYMyTripsPassenger.CREATOR);
        this.refundInfo = in.readParcelable(RefundInfo.class.getClassLoader());
        this.previousPayment = in.readParcelable(THYPreviousPayment.class.getClassLoader());
        this.msInfoText = in.readString();
        this.fareRules = in.readParcelable(THYRefundCancelPolicy.class.getClassLoader());
    }

    public static final Parcelable.Creator<THYResponseBupValidate> CREATOR = new Parcelable.Creator<THYResponseBupValidate>() {
        @Override
        public THYResponseBupValidate createFromParcel(Parcel source) {
            return new THYResponseBupValidate(source);
        }

        @Override
        public THYResponseBupValidate[] newArray(int size) {
            return new THYResponseBupValidate[size];
        }
    };
}
