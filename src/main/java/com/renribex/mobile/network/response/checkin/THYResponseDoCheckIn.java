/*
 * Holds a check-in result: integer lists of failed and successful passengers for the departure and
 * return legs, plus the resulting reservation. Public fields, no behaviour.
 */
package com.renribex.mobile.network.response.checkin;

import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class THYResponseDoCheckIn extends THYBaseResponseModel implements Serializable {

    public ArrayList<Integer> departureFailedPassengers;
    public ArrayList<Integer> departureSuccessPassengers;
    public THYResponseReservation reservation;
    public ArrayList<Integer> returnFailedPassengers;
    public ArrayList<Integer> returnSuccessPassengers;

    public THYResponseDoCheckIn() {
    }
}
