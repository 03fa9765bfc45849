/*
 * Runs cancellation in two steps that share one flight-list fragment type. Each step's request
 * code comes back as the position of a BottomButtonClickEvent, and the switch uses it to tell the
 * steps apart. Step one collects the checked flight ids, records whether the cancel is partial and
 * sends the cancel-validate request. This activity handles that request's response and error
 * itself. A valid response stores validateResponse and pushes the refund confirmation list, whose
 * Continue opens payment with request code 0.
 */
package com.renribex.mobile.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.R;
import com.renribex.mobile.events.BottomButtonClickEvent;
import com.renribex.mobile.models.FlightItemStatus;
import com.renribex.mobile.models.MyTripsPaymentModel;
import com.renribex.mobile.models.MyTripsProcessType;
import com.renribex.mobile.models.THYMyTripsFlight;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.response.mytrips.THYResponseCancelValidate;
import com.renribex.mobile.network.response.mytrips.THYResponseReservationDetail;
import com.renribex.mobile.ui.fragments.FragTHYFlightListBuilder;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.FlightListBottomButtonType;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Cancellation of a reservation: the flights to cancel are picked, the cancellation is validated
 * with its refund, then payment. Picking every flight cancels the whole reservation. A successful
 * payment ends the flow with RESULT_OK.
 */
public class ActTHYCancelFlight extends THYSlidingFragmentActivity implements MTSBaseRequest.MTSResponseListener,
        MTSBaseRequest.MTSErrorListener {

    private static final String TAG = ActTHYCancelFlight.class.getSimpleName();
    /**
     * The flight list is built with this code, and it comes back as the event position.
     */
    private static final int REQUEST_SELECT_FLIGHTS = 1;
    /**
     * This step is only pushed after a valid response, so validateResponse is always set when its
     * button is pressed.
     */
    private static final int REQUEST_CONFIRM_REFUND = 2;

    private THYResponseReservationDetail reservationDetail;
    private THYResponseCancelValidate validateResponse;
    /**
     * Set when validation is sent and read later as the inverse of fullCancel in the payment
     * model.
     */
    private boolean partialCancel;

    public static Intent createIntent(Context context, THYResponseReservationDetail reservationDetail) {
        return new Intent(context, ActTHYCancelFlight.class).putExtra("reservationDetail", reservationDetail);
    }

    @Override
    protected final int getTitleResId() {
        return MyTripsProcessType.CANCEL.getTitleResId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read on every creation, because the event handlers need it after recreation as well.
        reservationDetail = getIntent().getParcelableExtra("reservationDetail");
        if (savedInstanceState == null) {
            showFragment(new FragTHYFlightListBuilder(getString(MyTripsProcessType.CANCEL.getTitleResId()))
                            .setRequestCode(REQUEST_SELECT_FLIGHTS)
                            .setPnrInfo(reservationDetail.getPnrInfo())
                            .setPassengers(reservationDetail.getPassengers())
                            .setFlightList(reservationDetail.getFlights())
                            .setFlightItemStatus(FlightItemStatus.ENABLED)
                            .setTicketed(reservationDetail.isTicketed())
                            .setBottomButtonType(FlightListBottomButtonType.Continue)
                            .build(),
                    false);
        }
    }

    @Subscribe
    public void onFlightListButtonClick(BottomButtonClickEvent event) {
        // A position matching neither request code is ignored.
        switch (event.getPosition()) {
            case REQUEST_SELECT_FLIGHTS:
                ArrayList<String> flightTokens = new ArrayList<String>();
                SparseBooleanArray checkedItems = event.getCheckedItems();
                // A null checked-items array counts as nothing picked. Keys are positions in
                // reservationDetail.getFlights(), and entries whose value is false are skipped.
                for (int i = 0; checkedItems != null && i < checkedItems.size(); i++) {
                    if (checkedItems.valueAt(i)) {
                        flightTokens.add(reservationDetail.getFlights().get(checkedItems.keyAt(i)).getFlightId());
                    }
                }
                // With no flight picked, no request is sent and the user stays on the list.
                if (flightTokens.isEmpty()) {
                    ErrorDialogUtil.showErrorDialog(this, getString(R.string.cancelflight_warning));
                } else {
                    // For example, 2 of 3 flights picked gives true, so the cancel is partial. All
                    // 3 picked gives false, which means a full cancel.
                    partialCancel = flightTokens.size() < reservationDetail.getFlights().size();
                    showLoading();
                    // This activity is both listeners, so the result lands in onResponse or
                    // onError below.
                    RequestManager.requestCancelValidate(this, partialCancel, flightTokens.toArray(new String[flightTokens.size()]), this, this, TAG);
                }
                break;
            case REQUEST_CONFIRM_REFUND:
                MyTripsPaymentModel paymentModel = new MyTripsPaymentModel.Builder()
                        .setProcessType(MyTripsProcessType.CANCEL)
                        .setFullCancel(!partialCancel)
                        .setMsInfoText(validateResponse.getMsInstallmentText())
                        .setPolicy(validateResponse.getFareRules())
                        .setPreviousPayment(validateResponse.getPreviousPayment())
                        .setPriceItem(validateResponse.getRefundInfo().getNetAmount())
                        .setTicketed(reservationDetail.isTicketed())
                        .build();
                // Request code 0 is the one onActivityResult checks before closing the flow.
                startActivityForResult(ActTHYMyTripsPayment.createIntent(this, paymentModel), 0);
                break;
        }
    }

    @Override
    public final void onResponse(Object response) {
        hideLoading();
        // The cast relies on cancel-validate being the only request sent with this listener. A
        // non-null event marks a server-side error, whose message is shown while the user stays on
        // the selection.
        validateResponse = (THYResponseCancelValidate) response;
        if (validateResponse.event != null) {
            ErrorDialogUtil.showErrorDialog(this, validateResponse.message);
        } else {
            // The confirmation list shows only the flights to cancel, all selected and locked,
            // with the refund info forced visible. Its Continue arrives with
            // REQUEST_CONFIRM_REFUND.
            pushFragment(new FragTHYFlightListBuilder(getString(MyTripsProcessType.CANCEL.getTitleResId()))
                    .setRequestCode(REQUEST_CONFIRM_REFUND)
                    .setPnrInfo(reservationDetail.getPnrInfo())
                    .setPassengers(validateResponse.getPassengers())
                    .setFlightList(validateResponse.getFlightsToCancel())
                    .setFlightItemStatus(FlightItemStatus.ENABLED)
                    .setRefundInfo(validateResponse.getRefundInfo())
                    .setForceShowRefundInfo(true)
                    .setItemsCheckDisabled(true)
                    .setSelectAll(true)
                    .setTicketed(reservationDetail.isTicketed())
                    .setBottomButtonType(FlightListBottomButtonType.Continue)
                    .build());
        }
    }

    @Override
    public final void onError(MTSError error) {
        hideLoading();
        ErrorDialogUtil.showErrorDialog(this, error.message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful payment under request code 0 ends the flow; anything else keeps the
        // confirmation on screen.
        if ((RESULT_OK == resultCode) && (requestCode == 0)) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
