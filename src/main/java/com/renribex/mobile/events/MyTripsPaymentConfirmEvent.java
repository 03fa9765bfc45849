package com.renribex.mobile.events;

import com.renribex.mobile.models.THYCreditCardInfo;

/**
 * Carries the payment choices confirmed on the my-trips payment screen; card is null when the
 * chosen payment method takes no card.
 */
public final class MyTripsPaymentConfirmEvent {

    private THYCreditCardInfo card;
    private String email;
    /**
     * These indexes point into the lists shown on the payment screen and mean nothing without
     * those same lists.
     */
    private int bankIndex;
    private int installmentIndex;
    private int ticketOptionIndex;

    /**
     * The indexes are stored without any range check.
     */
    public MyTripsPaymentConfirmEvent(THYCreditCardInfo card, String email, int bankIndex, int installmentIndex, int ticketOptionIndex) {
        this.card = card;
        this.email = email;
        this.bankIndex = bankIndex;
        this.installmentIndex = installmentIndex;
        this.ticketOptionIndex = ticketOptionIndex;
    }

    public final THYCreditCardInfo getCard() {
        return card;
    }

    public final String getEmail() {
        return email;
    }

    public final int getBankIndex() {
        return bankIndex;
    }

    public final int getInstallmentIndex() {
        return installmentIndex;
    }

    public final int getTicketOptionIndex() {
        return ticketOptionIndex;
    }
}
