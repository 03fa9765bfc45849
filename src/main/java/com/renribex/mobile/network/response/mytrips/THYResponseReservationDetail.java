/*
 * Holds PNR info; ticketed, award, departed and international flags; fare info; flight and
 * passenger lists; a primary contact; a refund and cancel policy; PNR actions; a ticket amount and
 * currency as strings; and a fare note. writeToParcel writes the base fields and then these
 * fourteen in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same order. Callers get getters only.
 */
package com.renribex.mobile.network.response.mytrips;

import android.os.Parcel;
import android.os.Parcelable;

import com.renribex.mobile.models.THYFlightFarePassengerInfo;
import com.renribex.mobile.models.THYMyTripsFlight;
import com.renribex.mobile.models.THYMyTripsPassenger;
import com.renribex.mobile.models.THYPnrActions;
import com.renribex.mobile.models.THYPnrInfo;
import com.renribex.mobile.models.THYPrimaryContact;
import com.renribex.mobile.models.THYRefundCancelPolicy;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public final class THYResponseReservationDetail extends THYBaseResponseModel implements Parcelable {

    /**
     * Without SerializedName annotations, a Gson mapping would use these field names as JSON keys,
     * so renaming a field changes the key it matches.
     */
    private THYPnrInfo pnrInfo;
    private boolean ticketed;
    private boolean award;
    private boolean departed;
    private THYFlightFarePassengerInfo fareInfo;
    private ArrayList<THYMyTripsFlight> flights;
    private ArrayList<THYMyTripsPassenger> passengers;
    private THYPrimaryContact primaryContact;
    private THYRefundCancelPolicy refundCancelPolicy;
    private THYPnrActions pnrActions;
    /**
     * The amount stays a string beside its currency; nothing in this class parses it as a number.
     */
    private String ticketAmount;
    private boolean international;
    private String currency;
    private String fareNote;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Base fields first, since the Parcel constructor begins with super(in).
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.pnrInfo, flags);
        // Each flag is written as one byte, 1 for true and 0 for false; the constructor turns any
        // nonzero byte back into true.
        dest.writeByte(this.ticketed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.award ? (byte) 1 : (byte) 0);
        dest.writeByte(this.departed ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.fareInfo, flags);
        dest.writeTypedList(this.flights);
        dest.writeTypedList(this.passengers);
        dest.writeParcelable(this.primaryContact, flags);
        dest.writeParcelable(this.refundCancelPolicy, flags);
        dest.writeParcelable(this.pnrActions, flags);
        dest.writeString(this.ticketAmount);
        // This flag sits after ticketAmount rather than with the other three, and the constructor
        // must read it at that same position.
        dest.writeByte(this.international ? (byte) 1 : (byte) 0);
        dest.writeString(this.currency);
        dest.writeString(this.fareNote);
    }

    /**
     * Private, so other classes get instances only through CREATOR or by reflection.
     */
    private THYResponseReservationDetail() {
    }

    /**
     * Reads must match writeToParcel exactly, mixing Parcelables, bytes, lists and strings; one
     * skipped or extra read shifts every later field.
     */
    protected THYResponseReservationDetail(Parcel in) {
        super(in);
        this.pnrInfo = in.readParcelable(THYPnrInfo.class.getClassLoader());
        // Example: a written 1 gives 1 != 0, so true; a written 0 gives false.
        this.ticketed = in.readByte() != 0;
        this.award = in.readByte() != 0;
        this.departed = in.readByte() != 0;
        this.fareInfo = in.readParcelable(THYFlightFarePassengerInfo.class.getClassLoader());
        this.flights = in.createTypedArrayList(THYMyTripsFlight.CREATOR);
        this.passengers = in.createTypedArrayList(THYMyTripsPassenger.CREATOR);
        this.primaryContact = in.readParcelable(THYPrimaryContact.class.getClassLoader());
        this.refundCancelPolicy = in.readParcelable(THYRefundCancelPolicy.class.getClassLoader());
        this.pnrActions = in.readParcelable(THYPnrActions.class.getClassLoader());
        this.ticketAmount = in.readString();
        this.international = in.readByte() != 0;
        this.currency = in.readString();
        this.fareNote = in.readString();
    }

    public static final Creator<THYResponseReservationDetail> CREATOR = new THYResponseReservationDetailCreator();

    public final THYPnrInfo getPnrInfo() {
        return pnrInfo;
    }

    public final boolean isTicketed() {
        return ticketed;
    }

    public final boolean isAward() {
        return award;
    }

    public final boolean isDeparted() {
        return departed;
    }

    public final THYFlightFarePassengerInfo getFareInfo() {
        return fareInfo;
    }

    public final ArrayList<THYMyTripsFlight> getFlights() {
        return flights;
    }

    public final ArrayList<THYMyTripsPassenger> getPassengers() {
        return passengers;
    }

    public final THYPrimaryContact getPrimaryContact() {
        return primaryContact;
    }

    public final THYRefundCancelPolicy getRefundCancelPolicy() {
        return refundCancelPolicy;
    }

    public final THYPnrActions getPnrActions() {
        return pnrActions;
    }

    public final String getTicketAmount() {
        return ticketAmount;
    }

    public final boolean isInternational() {
        return international;
    }

    public final String getCurrency() {
        return currency;
    }

    public final String getFareNote() {
        return fareNote;
    }

}
