/*
 * Carries an e-ticket reply as plain public fields on top of the base response, pairing one PNR
 * code, fare info and passenger info with a list of tickets.
 */
package com.renribex.mobile.network.response.payandfly;

import com.renribex.mobile.models.THYEticketFareInfo;
import com.renribex.mobile.models.THYEticketPassengerInfo;
import com.renribex.mobile.models.THYTicket;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.List;

public class THYResponseEticket extends THYBaseResponseModel {
    public String serialNo;
    public String pnrCode;
    public THYEticketFareInfo fareInfo;
    public String issuance;
    public String issueDate;
    public THYEticketPassengerInfo passengerInfo;
    public List<THYTicket> tickets;
}
