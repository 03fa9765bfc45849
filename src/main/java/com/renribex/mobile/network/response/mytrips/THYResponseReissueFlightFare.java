/*
 * Holds new flights, refund info, fare rules, fare info, an installment text, a previous payment,
 * an added flight id and fare notes, each bound to the JSON key in its annotation. For parceling,
 * writeToParcel writes the base fields first and then these eight in declared order, and the
 * Parcel constructor, reached through CREATOR, reads them in the same sequence. Values are
 * read-only to callers; there are no setters.
 */
package com.renribex.mobile.network.response.mytrips;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.RefundInfo;
import com.renribex.mobile.models.THYMyTripsFareInfo;
import com.renribex.mobile.models.THYMyTripsFlight;
import com.renribex.mobile.models.THYPreviousPayment;
import com.renribex.mobile.models.THYRefundCancelPolicy;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public final class THYResponseReissueFlightFare extends THYBaseResponseModel {

    @SerializedName(value = "newFlights")
    private ArrayList<THYMyTripsFlight> newFlights;

    @SerializedName(value = "refundInfo")
    private RefundInfo refundInfo;

    @SerializedName(value = "fareRules")
    private THYRefundCancelPolicy fareRules;

    @SerializedName(value = "fareInfo")
    private THYMyTripsFareInfo fareInfo;

    @SerializedName(value = "msInstallmentText")
    private String msInstallmentText;

    @SerializedName(value = "previousPayment")
    private THYPreviousPayment previousPayment;

    @SerializedName(value = "addedFlightId")
    private String addedFlightId;

    @SerializedName(value = "fareNotes")
    private String fareNotes;

    /**
     * Private, so other classes get instances only through CREATOR or by reflection.
     */
    private THYResponseReissueFlightFare() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Base fields go first because the Parcel constructor calls super(in) before its own
        // reads; moving this call would put every later read out of step.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(newFlights);
        dest.writeParcelable(refundInfo, flags);
        dest.writeParcelable(fareRules, flags);
        dest.writeParcelable(fareInfo, flags);
        dest.writeString(msInstallmentText);
        dest.writeParcelable(previousPayment, flags);
        dest.writeString(addedFlightId);
        dest.writeString(fareNotes);
    }

    /**
     * Read order mirrors writeToParcel one for one: refundInfo, fareRules and fareInfo are three
     * Parcelables in a row, so reading fareRules before refundInfo would hand each value to the
     * wrong field.
     */
    protected THYResponseReissueFlightFare(Parcel in) {
        super(in);
        // A null list is written as null and comes back null; an empty list comes back empty.
        this.newFlights = in.createTypedArrayList(THYMyTripsFlight.CREATOR);
        this.refundInfo = in.readParcelable(RefundInfo.class.getClassLoader());
        this.fareRules = in.readParcelable(THYRefundCancelPolicy.class.getClassLoader());
        this.fareInfo = in.readParcelable(THYMyTripsFareInfo.class.getClassLoader());
        this.msInstallmentText = in.readString();
        this.previousPayment = in.readParcelable(THYPreviousPayment.class.getClassLoader());
        this.addedFlightId = in.readString();
        this.fareNotes = in.readString();
    }

    public static final Creator<THYResponseReissueFlightFare> CREATOR = new THYResponseReissueFlightFareCreator();

    public final ArrayList<THYMyTripsFlight> getNewFlights() {
        return newFlights;
    }

    public final RefundInfo getRefundInfo() {
        return refundInfo;
    }

    public final THYRefundCancelPolicy getFareRules() {
        return fareRules;
    }

    public final THYMyTripsFareInfo getFareInfo() {
        return fareInfo;
    }

    public final String getMsInstallmentText() {
        return msInstallmentText;
    }

    public final THYPreviousPayment getPreviousPayment() {
        return previousPayment;
    }

    public final String getAddedFlightId() {
        return addedFlightId;
    }

    public final String getFareNotes() {
        return fareNotes;
    }
}
