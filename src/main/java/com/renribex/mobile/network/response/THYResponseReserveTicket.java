/*
 * Reservation result holding the departure and return flights, the passengers, the refund and
 * cancel policy, a reservation code, fare notes, and a time limit split into date, hour, city and
 * day strings.
 */
package com.renribex.mobile.network.response;

import com.renribex.mobile.models.THYFlightBookingItem;
import com.renribex.mobile.models.THYPaymentPassengerDetail;
import com.renribex.mobile.models.THYRefundCancelPolicy;

import java.util.ArrayList;

public class THYResponseReserveTicket extends THYBaseResponseModel {

    public THYFlightBookingItem departureFlight;

    public THYFlightBookingItem returnFlight;

    public ArrayList<THYPaymentPassengerDetail> passengers;

    public THYRefundCancelPolicy refundCancelPolicy;

    public String reservationCode;

    public String fareNotes;

    /**
     * The four timeLimit strings are kept separate and are neither parsed nor combined here.
     */
    public String timeLimitDate;

    public String timeLimitHour;

    public String timeLimitCity;

    public String timeLimitDay;
}
