/*
 * Runs the inherited booking payment flow as a pay-and-fly payment, with the fare taken from the
 * intent instead of from a flight selection. createIntent packs the total price, currency, total
 * tax, YR tax, service fee and the passenger fare list, and readExtras puts them into the
 * inherited fields after the parent has read its own extras. Each of the four service steps
 * ignores the type it is given and calls the parent with PAY_AND_FLY.
 */
package com.renribex.mobile.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renribex.mobile.models.THYFlightFarePassengerInfo;
import com.renribex.mobile.util.PaymentServiceType;

import java.util.ArrayList;

/**
 * Payment of a pay-and-fly reservation. It is the booking payment sent as the pay-and-fly service,
 * with the fare of the reservation in the extras.
 */
public class ActTHYPayAndFlyPayment extends ActTHYBookingPayment {

    /**
     * The extra keys here must match those read in readExtras; a renamed key leaves its field
     * null.
     */
    public static Intent createIntent(Context context, String totalPrice, String currency, String totalTax, String yrTax,
                                      String serviceFee, ArrayList<THYFlightFarePassengerInfo> passengerInfos) {
        return new Intent(context, ActTHYPayAndFlyPayment.class).putExtra("totalPrice", totalPrice).putExtra("currency", currency)
                .putExtra("totalTax", totalTax).putExtra("yrTax", yrTax).putExtra("serviceFee", serviceFee)
                .putExtra("passengerInfos", passengerInfos);
    }

    @Override
    protected final void readExtras() {
        // Runs first, so the values assigned below are the ones the fields end with.
        super.readExtras();
        Bundle extras = getIntent().getExtras();
        // Without extras, every field keeps whatever the parent's reading left in it.
        if (extras != null) {
            totalPrice = extras.getString("totalPrice");
            currency = extras.getString("currency");
            totalTax = extras.getString("totalTax");
            yrTax = extras.getString("yrTax");
            serviceFee = extras.getString("serviceFee");
            passengerInfos = extras.getParcelableArrayList("passengerInfos");
        }
    }

    @Override
    protected final void loadTicketOptions(PaymentServiceType paymentServiceType) {
        // The caller's type is dropped; the same applies to the three steps below.
        super.loadTicketOptions(PaymentServiceType.PAY_AND_FLY);
    }

    @Override
    protected final void checkFraud(PaymentServiceType paymentServiceType) {
        super.checkFraud(PaymentServiceType.PAY_AND_FLY);
    }

    @Override
    protected final void buyTicket(PaymentServiceType paymentServiceType) {
        super.buyTicket(PaymentServiceType.PAY_AND_FLY);
    }

    @Override
    protected final void reserveTicket(PaymentServiceType paymentServiceType) {
        super.reserveTicket(PaymentServiceType.PAY_AND_FLY);
    }
}
