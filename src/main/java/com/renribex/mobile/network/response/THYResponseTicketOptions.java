/*
 * Ticket options response holding an award flag, fare notes, a refund and cancel policy, fare
 * info, an installment text, installment options and ticket options.
 */
package com.renribex.mobile.network.response;

import com.renribex.mobile.models.THYInstallmentOptions;
import com.renribex.mobile.models.THYInternationalFareInfo;
import com.renribex.mobile.models.THYRefundCancelPolicy;

import java.util.ArrayList;
import java.util.HashMap;

public class THYResponseTicketOptions extends THYBaseResponseModel {
    public boolean award;
    public String fareNotes;
    public THYRefundCancelPolicy refundCancelPolicy;
    public THYInternationalFareInfo fareInfo;
    public String msInstallmentText;
    public ArrayList<THYInstallmentOptions> installmentOptions;
    /**
     * Each ticket option is a free-form string-to-string map, so its keys are not checked at
     * compile time.
     */
    public ArrayList<HashMap<String, String>> ticketOptions;
}
