/*
 * Holds the outcome of assigning a seat to one passenger, with an error message.
 */
package com.renribex.mobile.network.response.seatmap;

import java.io.Serializable;

public class PassengerAssignSeatResult implements Serializable {

    public String errorMessage;
    public boolean success;
    public int passengerIndex;
    
    
}
