/*
 * Priced fare breakdown made of per-passenger fare infos, a total price, currency, taxes and
 * service fee as strings, meal choices, frequent-card prefixes, and the departure and return
 * flight details.
 */
package com.renribex.mobile.network.response;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYFlightFarePassengerInfo;

import java.util.ArrayList;

public class THYResponseFlightFare extends THYBaseResponseModel {

    /**
     * The JSON key is passengerFareInfos rather than the field name, so renaming the key breaks
     * the mapping.
     */
    @SerializedName(value = "passengerFareInfos")
    public ArrayList<THYFlightFarePassengerInfo> passengerInfos;

    public String totalPrice;

    public String currency;

    public String yrTax;

    public String totalTax;

    public String serviceFee;

    public String fareNote;

    public ArrayList<String> mealChoices;

    public ArrayList<String> frequentCardPrefixes;

    public ArrayList<THYFlightDetails> departureFlights;

    public ArrayList<THYFlightDetails> returnFlights;
}
