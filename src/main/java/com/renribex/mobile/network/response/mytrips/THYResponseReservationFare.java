/*
 * Holds departure and return flight details, per-passenger fare info, a total price, currency,
 * total tax, YR tax and service fee as strings, a fare note, and string lists of meal choices,
 * wheelchair choices, frequent card prefixes and available fare codes. It parcels the base fields
 * and then these thirteen in a fixed order, and the Parcel constructor behind CREATOR reads them
 * back in that order. No setters are offered.
 */
package com.renribex.mobile.network.response.mytrips;

import android.os.Parcel;
import android.os.Parcelable;

import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYFlightFarePassengerInfo;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public final class THYResponseReservationFare extends THYBaseResponseModel implements Parcelable {

    /**
     * Both flight lists share THYFlightDetails and are parceled back to back, so swapping their
     * reads would quietly swap departure and return flights with no error.
     */
    private ArrayList<THYFlightDetails> departureFlights;
    private ArrayList<THYFlightDetails> returnFlights;
    private String fareNote;
    /**
     * Money values stay strings exactly as received; nothing here parses or adds them.
     */
    private String totalPrice;
    private String currency;
    private String totalTax;
    private String yrTax;
    private String serviceFee;
    private ArrayList<THYFlightFarePassengerInfo> passengerFareInfos;
    /**
     * These four string lists are parceled one after another with no type check between them, so
     * their read order must match the write order exactly.
     */
    private ArrayList<String> mealChoices;
    private ArrayList<String> wheelChairChoices;
    private ArrayList<String> frequentCardPrefixes;
    private ArrayList<String> availableFareCodes;

    protected THYResponseReservationFare(Parcel in) {
        // Must come first, since writeToParcel writes the base fields before anything else.
        super(in);
        this.departureFlights = in.createTypedArrayList(THYFlightDetails.CREATOR);
        this.returnFlights = in.createTypedArrayList(THYFlightDetails.CREATOR);
        // Six strings in a row: an out-of-order read here raises no error but could, say, put the
        // total tax into currency.
        this.fareNote = in.readString();
        this.totalPrice = in.readString();
        this.currency = in.readString();
        this.totalTax = in.readString();
        this.yrTax = in.readString();
        this.serviceFee = in.readString();
        this.passengerFareInfos = in.createTypedArrayList(THYFlightFarePassengerInfo.CREATOR);
        // A null string list comes back null and an empty one comes back empty.
        this.mealChoices = in.createStringArrayList();
        this.wheelChairChoices = in.createStringArrayList();
        this.frequentCardPrefixes = in.createStringArrayList();
        this.availableFareCodes = in.createStringArrayList();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.departureFlights);
        dest.writeTypedList(this.returnFlights);
        dest.writeString(this.fareNote);
        dest.writeString(this.totalPrice);
        dest.writeString(this.currency);
        dest.writeString(this.totalTax);
        dest.writeString(this.yrTax);
        dest.writeString(this.serviceFee);
        dest.writeTypedList(this.passengerFareInfos);
        dest.writeStringList(this.mealChoices);
        dest.writeStringList(this.wheelChairChoices);
        dest.writeStringList(this.frequentCardPrefixes);
        dest.writeStringList(this.availableFareCodes);
    }

    /**
     * The fully qualified type names this same class; Android finds the field by its name CREATOR.
     */
    public static final Parcelable.Creator<com.renribex.mobile.network.response.mytrips.THYResponseReservationFare> CREATOR = new THYResponseReservationFareCreator();

    @Override
    public final int describeContents() {
        return 0;
    }

    public final ArrayList<THYFlightDetails> getDepartureFlights() {
        return departureFlights;
    }

    public final ArrayList<THYFlightDetails> getReturnFlights() {
        return returnFlights;
    }

    public final String getFareNote() {
        return fareNote;
    }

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

    public final ArrayList<THYFlightFarePassengerInfo> getPassengerFareInfos() {
        return passengerFareInfos;
    }

    public final ArrayList<String> getMealChoices() {
        return mealChoices;
    }

    public final ArrayList<String> getWheelChairChoices() {
        return wheelChairChoices;
    }

    public final ArrayList<String> getFrequentCardPrefixes() {
        return frequentCardPrefixes;
    }

    public final ArrayList<String> getAvailableFareCodes() {
        return availableFareCodes;
    }
}
