/*
 * Names the flows that lead to payment with installments, each with a string code equal to its
 * constant name. MyTripsProcessType links to the three REISSUE values.
 */
package com.renribex.mobile.models;

public enum PaymentWithInstallmentFlowType {
    BOOKING("BOOKING"),
    AWARD_TICKET("AWARD_TICKET"),
    PAY_AND_FLY("PAY_AND_FLY"),
    REISSUE_ADD_FLIGHT("REISSUE_ADD_FLIGHT"),
    REISSUE_ADD_INFANT("REISSUE_ADD_INFANT"),
    REISSUE_CHANGE_FLIGHT("REISSUE_CHANGE_FLIGHT");

    private String type;

    PaymentWithInstallmentFlowType(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }
}
