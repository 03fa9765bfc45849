/*
 * Request model with an SMS opt-in flag and a passenger details list; the flag defaults to false
 * and the list to null.
 */
package com.renribex.mobile.network.request.model;

import com.lorberix.android.network.models.MTSBaseRequestModel;
import com.renribex.mobile.models.THYPaymentPassengerDetail;

import java.util.ArrayList;

public class THYRequestModelTicketOptions extends MTSBaseRequestModel {

    public boolean doesReceiveSMS;
    public ArrayList<THYPaymentPassengerDetail> passengerDetails;

}
