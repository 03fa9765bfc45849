/*
 * Carries the outcome of a seat assignment request as a list of PassengerAssignSeatResult entries,
 * on top of the base response fields.
 */
package com.renribex.mobile.network.response.seatmap;

import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class THYResponseAssignSeats extends THYBaseResponseModel implements Serializable {

    public THYResponseAssignSeats() {
        super();
    }

    public ArrayList<PassengerAssignSeatResult> passengerAssignSeatResults;
}
