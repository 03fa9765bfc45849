/*
 * Reuses the whole booking payment screen for award tickets. Each service call it overrides passes
 * AWARD_TICKET to the base class, whatever type it was given. The price fields are then refilled
 * from this screen's own extras. All overrides are final, so no subclass can undo this.
 */
package com.renribex.mobile.ui.activities;

import android.os.Bundle;

import com.renribex.mobile.util.PaymentServiceType;

/**
 * Payment of an award ticket. It is the booking payment sent as the award ticket service, with
 * the prices the passenger details screen put into the extras.
 */
public class ActTHYAwardTicketPayment extends ActTHYBookingPayment {
    private static final String tag = ActTHYAwardTicketPayment.class.getSimpleName();

    @Override
    protected final void trackScreen() {
        trackScreenView(tag);
    }

    @Override
    protected final void readExtras() {
        // The base extras are read first, so the assignments below replace its price fields
        // instead of being replaced by them.
        super.readExtras();
        Bundle extras = getIntent().getExtras();
        // Without extras, the values set by the base readExtras stay as they were.
        if (extras != null) {
            totalPrice = extras.getString("totalPrice");
            currency = extras.getString("currency");
            totalTax = extras.getString("totalTax");
            yrTax = extras.getString("yrTax");
            serviceFee = extras.getString("serviceFee");
        }
    }

    @Override
    protected final void loadTicketOptions(PaymentServiceType paymentServiceType) {
        // The argument is ignored; options are always loaded for the award ticket service.
        super.loadTicketOptions(PaymentServiceType.AWARD_TICKET);
    }

    @Override
    protected final void checkFraud(PaymentServiceType paymentServiceType) {
        super.checkFraud(PaymentServiceType.AWARD_TICKET);
    }

    @Override
    protected final void buyTicket(PaymentServiceType paymentServiceType) {
        super.buyTicket(PaymentServiceType.AWARD_TICKET);
    }

    @Override
    protected final void reserveTicket(PaymentServiceType paymentServiceType) {
        super.reserveTicket(PaymentServiceType.AWARD_TICKET);
    }
}
