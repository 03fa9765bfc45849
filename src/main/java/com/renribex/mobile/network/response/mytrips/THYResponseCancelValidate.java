/*
 * Carries the flights to cancel, passengers, refund info, an installment text, fare rules and a
 * previous payment, each filled from the JSON key in its SerializedName annotation. For parceling,
 * writeToParcel writes the base fields first and then these six in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Only flights,
 * passengers and refund info have setters.
 */
package com.renribex.mobile.network.response.mytrips;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.RefundInfo;
import com.renribex.mobile.models.THYMyTripsFlight;
import com.renribex.mobile.models.THYMyTripsPassenger;
import com.renribex.mobile.models.THYPreviousPayment;
import com.renribex.mobile.models.THYRefundCancelPolicy;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public class THYResponseCancelValidate extends THYBaseResponseModel implements Parcelable {

    @SerializedName(value = "flightsToCancel")
    private ArrayList<THYMyTripsFlight> flightsToCancel;

    @SerializedName(value = "passengers")
    private ArrayList<THYMyTripsPassenger> passengers;

    @SerializedName(value = "refundInfo")
    private RefundInfo refundInfo;

    @SerializedName(value = "msInstallmentText")
    private String msInstallmentText;

    @SerializedName(value = "fareRules")
    private THYRefundCancelPolicy fareRules;

    @SerializedName(value = "previousPayment")
    private THYPreviousPayment previousPayment;

    /**
     * Reads must follow writeToParcel step for step: base fields through super(in) first, then
     * both lists, refund info, the string, fare rules and previous payment; swapping two reads
     * puts every later value out of step.
     */
    protected THYResponseCancelValidate(Parcel in) {
        super(in);
        // A list written as null comes back null, and an empty list comes back as an empty
        // ArrayList, so callers must handle both.
        this.flightsToCancel = in.createTypedArrayList(THYMyTripsFlight.CREATOR);
        this.passengers = in.createTypedArrayList(THYMyTripsPassenger.CREATOR);
        // The model class's own loader lets the nested Parcelable type be found; a null written
        // value reads back as null.
        this.refundInfo = in.readParcelable(RefundInfo.class.getClassLoader());
        this.msInstallmentText = in.readString();
        this.fareRules = in.readParcelable(THYRefundCancelPolicy.class.getClassLoader());
        this.previousPayment = in.readParcelable(THYPreviousPayment.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(flightsToCancel);
        dest.writeTypedList(passengers);
        dest.writeParcelable(refundInfo, flags);
        dest.writeString(msInstallmentText);
        dest.writeParcelable(fareRules, flags);
        dest.writeParcelable(previousPayment, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<THYResponseCancelValidate> CREATOR = new THYResponseCancelValidateCreator();

    public ArrayList<THYMyTripsFlight> getFlightsToCancel() {
        return flightsToCancel;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show here and in the next
     * parcel write.
     */
    public void setFlightsToCancel(ArrayList<THYMyTripsFlight> flightsToCancel) {
        this.flightsToCancel = flightsToCancel;
    }

    public ArrayList<THYMyTripsPassenger> getPassengers() {
        return passengers;
    }

    public void setPassengers(ArrayList<THYMyTripsPassenger> passengers) {
        this.passengers = passengers;
    }

    public RefundInfo getRefundInfo() {
        return refundInfo;
    }

    public void setRefundInfo(RefundInfo refundInfo) {
        this.refundInfo = refundInfo;
    }

    public String getMsInstallmentText() {
        return msInstallmentText;
    }

    public THYRefundCancelPolicy getFareRules() {
        return fareRules;
    }

    public THYPreviousPayment getPreviousPayment() {
        return previousPayment;
    }
}
