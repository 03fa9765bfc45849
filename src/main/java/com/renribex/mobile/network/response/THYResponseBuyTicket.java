/*
 * Result of a ticket purchase. Gson fills it through the SerializedName keys, and the class
 * exposes its fields only through getters, with no setters. It holds the departure and return
 * flights, the passenger list, the reservation code, the fare and currency as strings, the card
 * and EFT payment details, the refund and cancel policy, the fare notes and a list of descriptive
 * web links.
 */
package com.renribex.mobile.network.response;

import com.google.gson.annotations.SerializedName;
import com.renribex.mobile.models.THYCardPaymentDetails;
import com.renribex.mobile.models.THYDescriptiveWebUrl;
import com.renribex.mobile.models.THYEftDetails;
import com.renribex.mobile.models.THYFlightBookingItem;
import com.renribex.mobile.models.THYPaymentPassengerDetail;
import com.renribex.mobile.models.THYRefundCancelPolicy;

import java.util.ArrayList;

public class THYResponseBuyTicket extends THYBaseResponseModel {

    @SerializedName(value = "departureFlight")
    private THYFlightBookingItem departureFlight;

    /**
     * This stays null when the JSON has no returnFlight key, so check it before use.
     */
    @SerializedName(value = "returnFlight")
    private THYFlightBookingItem returnFlight;

    @SerializedName(value = "passengers")
    private ArrayList<THYPaymentPassengerDetail> passengers;

    @SerializedName(value = "reservationCode")
    private String reservationCode;

    /**
     * The fare is the raw string from the response and carries no currency, so read currency
     * alongside it.
     */
    @SerializedName(value = "fare")
    private String fare;

    @SerializedName(value = "currency")
    private String currency;

    /**
     * The card details and the EFT details below are separate objects, and each is null when the
     * JSON leaves out its key.
     */
    @SerializedName(value = "cardPaymentDetails")
    private THYCardPaymentDetails cardPaymentDetails;

    @SerializedName(value = "eftDetails")
    private THYEftDetails eftDetails;

    @SerializedName(value = "refundCancelPolicy")
    private THYRefundCancelPolicy refundCancelPolicy;

    @SerializedName(value = "fareNotes")
    private String fareNotes;

    @SerializedName(value = "webUrls")
    private ArrayList<THYDescriptiveWebUrl> webUrls;

    public THYFlightBookingItem getDepartureFlight() {
        return departureFlight;
    }

    public THYFlightBookingItem getReturnFlight() {
        return returnFlight;
    }

    /**
     * Returns the stored list itself, so a caller's changes are seen by every other holder of this
     * response.
     */
    public ArrayList<THYPaymentPassengerDetail> getPassengers() {
        return passengers;
    }

    public String getReservationCode() {
        return reservationCode;
    }

    public String getFare() {
        return fare;
    }

    public String getCurrency() {
        return currency;
    }

    public THYCardPaymentDetails getCardPaymentDetails() {
        return cardPaymentDetails;
    }

    public THYEftDetails getEftDetails() {
        return eftDetails;
    }

    public THYRefundCancelPolicy getRefundCancelPolicy() {
        return refundCancelPolicy;
    }

    public String getFareNotes() {
        return fareNotes;
    }

    public ArrayList<THYDescriptiveWebUrl> getWebUrls() {
        return webUrls;
    }
}
