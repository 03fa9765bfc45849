package com.renribex.mobile.util;

/**
 * Enumerator to determine the payment service type
 */
public enum PaymentServiceType {
    /**
     * Booking request
     */
    BOOKING("booking"),

    /**
     * Award ticket request
     */
    AWARD_TICKET("awardTicket"),

    /**
     * Pay and fly request
     */
    PAY_AND_FLY("payAndFly");

    /**
     * Holds the wire string, which differs in case from the constant name, so name() cannot stand
     * in for it.
     */
    private String value;

    /**
     * Initializes the enum
     *
     * @param value Name of payment service type
     */
    private PaymentServiceType(String value) {
        this.value = value;
    }

    /**
     * Returns the name of payment service type
     */
    public final String getValue() {
        return this.value;
    }

}
