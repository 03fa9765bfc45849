/*
 * Runs the business upgrade flow for one reservation, using the PNR info and the validate response
 * passed in the intent. The flight list, the about dialog, the summary step and the payment step
 * are driven by event-bus events this activity subscribes to. Payment runs as a child activity
 * started for result with request code 0. Only a RESULT_OK from it under that code closes this
 * activity with RESULT_OK.
 */
package com.renribex.mobile.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renribex.mobile.R;
import com.renribex.mobile.events.AboutBupClickEvent;
import com.renribex.mobile.events.BottomButtonClickEvent;
import com.renribex.mobile.events.PaymentBupClickEvent;
import com.renribex.mobile.models.FlightItemStatus;
import com.renribex.mobile.models.MyTripsPaymentModel;
import com.renribex.mobile.models.MyTripsProcessType;
import com.renribex.mobile.models.THYPnrInfo;
import com.renribex.mobile.network.response.bup.THYResponseBupValidate;
import com.renribex.mobile.ui.dialogs.businessupgrade.DialogBusinessUpgradeAbout;
import com.renribex.mobile.ui.fragments.FragTHYBupSummaryBuilder;
import com.renribex.mobile.ui.fragments.FragTHYFlightListBuilder;
import com.renribex.mobile.util.FlightListBottomButtonType;

import org.greenrobot.eventbus.Subscribe;

/**
 * Business upgrade of a reservation: the upgradable flights, then the summary, then payment. A
 * successful payment ends the flow with RESULT_OK.
 */
public class ActTHYBusinessUpgrade extends THYSlidingFragmentActivity {

    /**
     * Both fields come from the intent in onCreate and are read by the event handlers, so they
     * must be set before any event can arrive.
     */
    private THYPnrInfo pnrInfo;
    private THYResponseBupValidate validateResponse;

    /**
     * The extra keys "pnrInfo" and "response" must match the keys onCreate reads.
     */
    public static Intent createIntent(Context context, THYPnrInfo pnrInfo, THYResponseBupValidate validateResponse) {
        return new Intent(context, ActTHYBusinessUpgrade.class).putExtra("pnrInfo", pnrInfo).putExtra("response", validateResponse);
    }

    @Override
    protected final int getTitleResId() {
        return MyTripsProcessType.BUP.getTitleResId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are read on every creation, recreation included, because the handlers below need
        // them even when the fragments are restored.
        pnrInfo = getIntent().getParcelableExtra("pnrInfo");
        validateResponse = getIntent().getParcelableExtra("response");
        // After recreation, the fragment manager restores the flight list, so it is only built on
        // a first start.
        if (savedInstanceState == null) {
            // The list shows every flight card of the validate response, with checkboxes hidden;
            // nothing is picked, so Continue just moves on.
            showFragment(new FragTHYFlightListBuilder(getString(MyTripsProcessType.BUP.getTitleResId()))
                            .setPnrInfo(pnrInfo)
                            .setFlightTickets(validateResponse.getFlightCards())
                            .setPassengers(validateResponse.getPassengerList())
                            .setInfoRulesButtonTitle(getString(R.string.bup_about))
                            .setFlightItemStatus(FlightItemStatus.ENABLED)
                            .setHideCheckBox(true)
                            .setTicketed(true)
                            .setBottomButtonType(FlightListBottomButtonType.Continue)
                            .build(),
                    false);
        }
    }

    @Subscribe
    public void onAboutBupClick(AboutBupClickEvent event) {
        new DialogBusinessUpgradeAbout(this).show();
    }

    @Subscribe
    public void onFlightListButtonClick(BottomButtonClickEvent event) {
        // The event's position and checked items are ignored; any bottom button click opens the
        // summary for this reservation number.
        pushFragment(new FragTHYBupSummaryBuilder(pnrInfo.getReservationNumber(), validateResponse).build());
    }

    @Subscribe
    public void onPaymentBupClick(PaymentBupClickEvent event) {
        // The amount charged is the net amount from the refund info of the validate response.
        MyTripsPaymentModel paymentModel = new MyTripsPaymentModel.Builder()
                .setProcessType(MyTripsProcessType.BUP)
                .setMsInfoText(validateResponse.getMsInfoText())
                .setPolicy(validateResponse.getFareRules())
                .setPreviousPayment(validateResponse.getPreviousPayment())
                .setPriceItem(validateResponse.getRefundInfo().getNetAmount())
                .setTicketed(true)
                .build();
        // Request code 0 is the one onActivityResult checks before closing the flow.
        startActivityForResult(ActTHYMyTripsPayment.createIntent(this, paymentModel), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed payment leaves the user on the current step.
        if ((RESULT_OK == resultCode) && (requestCode == 0)) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
