/*
 * Carries a PNR lookup reply as public fields over the base response: booking info, a ticket
 * amount with its currency, EFT details, the booked flights and passengers, and the refund and
 * cancel policy.
 */
package com.renribex.mobile.network.response.payandfly;

import com.renribex.mobile.models.THYEftDetails;
import com.renribex.mobile.models.THYFlightBookingItem;
import com.renribex.mobile.models.THYPaymentPassengerDetail;
import com.renribex.mobile.models.THYPnrInfo;
import com.renribex.mobile.models.THYRefundCancelPolicy;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public class THYResponsePNR extends THYBaseResponseModel {
    public THYPnrInfo pnrInfo;
    /**
     * The amount is held as text, so any arithmetic on it needs parsing first.
     */
    public String ticketAmount;
    public String currency;
    public THYEftDetails eftDetails;
    public ArrayList<THYFlightBookingItem> flights;
    public ArrayList<THYPaymentPassengerDetail> passengers;
    public THYRefundCancelPolicy refundCancelPolicy;
}
