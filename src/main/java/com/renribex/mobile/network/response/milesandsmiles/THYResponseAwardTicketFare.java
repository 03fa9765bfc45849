/*
 * Response model for an award ticket fare that is paid partly in miles and partly in money. It
 * carries the price breakdown, the outbound and return flight details, per-passenger fare entries
 * and the choice lists the booking form offers.
 */
package com.renribex.mobile.network.response.milesandsmiles;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYFlightFarePassengerInfo;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

/**
 * Award ticket fare response.
 *
 */
public class THYResponseAwardTicketFare extends THYBaseResponseModel {
    public String currency;
    /**
     * The amounts are kept as strings exactly as received, so any arithmetic on them needs
     * explicit parsing first.
     */
    public String totalPrice;
    public String totalTax;
    public String serviceFee;
    public String yrTax;
    public String milesToRedeem;
    public String fareNote;
    public ArrayList<THYFlightDetails> departureFlights;
    public ArrayList<THYFlightDetails> returnFlights;

    /**
     * The JSON key passengerFareInfos is bound to passengerInfos through Gson's SerializedName, so
     * the field can be renamed freely but changing this value breaks the mapping.
     */
    @SerializedName(value = "passengerFareInfos")
    public ArrayList<THYFlightFarePassengerInfo> passengerInfos;
    public ArrayList<String> mealChoices;
    public ArrayList<String> frequentCardPrefixes;
}
