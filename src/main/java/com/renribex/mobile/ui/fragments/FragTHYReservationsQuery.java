/*
 * Lets the user look up a booking by last name plus either a 6-character reservation code or a
 * 13-character e-ticket number, then opens the trip detail screen. Two validation listeners enable
 * the search button only for those lengths with a non-empty last name, and the button, the Enter
 * key listener and the network listeners all call back into this fragment. A 13-character entry is
 * first resolved to a reservation code, then both paths meet in searchReservation, which shares
 * one loading dialog across the requests. The typed values are captured in onPause and written to
 * the saved state so they return after recreation.
 */
package com.renribex.mobile.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renribex.mobile.R;
import com.renribex.mobile.models.THYEftDetails;
import com.renribex.mobile.models.THYFlightBookingItem;
import com.renribex.mobile.models.THYPaymentPassengerDetail;
import com.renribex.mobile.models.THYPnrInfo;
import com.renribex.mobile.models.THYRefundCancelPolicy;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.ui.interfaces.ToggleMenuListener;
import com.renribex.mobile.ui.views.LabeledEditText;
import com.renribex.mobile.util.ActionBarCustomizer;

import java.util.ArrayList;

public class FragTHYReservationsQuery extends FragTHYBase implements View.OnClickListener {

    private static final String TAG = FragTHYReservationsQuery.class.getSimpleName();

    /**
     * These three views are package-private so the listener classes in this package can read the
     * field text and switch the search button on or off.
     */
    LabeledEditText                         referenceNumberField;
    LabeledEditText                         lastNameField;
    Button                                  searchButton;
    private ToggleMenuListener              toggleMenuListener;

    /**
     * Copies of the field text taken in onPause; onSaveInstanceState writes these rather than
     * reading the views.
     */
    private String                          savedLastName;
    private String                          savedReferenceNumber;

    public static FragTHYReservationsQuery newInstance() {
        return new FragTHYReservationsQuery();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_frag_reservations_query, container, false);
        searchButton = (Button) view.findViewById(R.id.btn_search);
        referenceNumberField = (LabeledEditText) view.findViewById(R.id.rtv_reference_number);
        lastNameField = (LabeledEditText) view.findViewById(R.id.rtv_last_name);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        savedLastName = lastNameField.getText();
        savedReferenceNumber = referenceNumberField.getText();
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        try {
            toggleMenuListener = (ToggleMenuListener) context;
        } catch (ClassCastException e) {
            FragTHYReservationEticket.class.getName();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The button starts without a click listener and only gains one when
        // ReservationsQueryValidationListener sees valid input.
        disableSearchButton();

        // Keys must match those written in onSaveInstanceState. The validation listeners are
        // attached after this restore, so restored text leaves the button disabled until the next
        // edit.
        if (savedInstanceState != null) {
            lastNameField.setText(savedInstanceState.getString("lastname"));
            referenceNumberField.setText(savedInstanceState.getString("refnumber"));
        }

        referenceNumberField.setOnKeyListener(new ReservationsQueryEnterKeyListener(this));

        // 13 is the longest accepted entry, the e-ticket length checked in performSearch and in
        // the validation listener.
        referenceNumberField.setMaxLength(13);

        attachValidationListener(referenceNumberField);
        attachValidationListener(lastNameField);

        ActionBarCustomizer.forFragment(this)
                .setCustomLayout(R.layout.layout_actionbar_sliding_reservations)
                .setMenuToggleListener(R.id.actionbar_main_icon, toggleMenuListener)
                .setHeaderResource(R.id.ab_header, R.string.pf_reservations_actionbar_title);
    }

    @Override
    public void onDetach() {
        toggleMenuListener = null;
        super.onDetach();
    }

    private void attachValidationListener(LabeledEditText labeledEditText) {
        labeledEditText.setLabeledEditTextListener(new ReservationsQueryValidationListener(this));
    }

    /**
     * Disabling drops the click listener and dims the text instead of calling setEnabled, so the
     * Enter key path still reaches performSearch.
     */
    final void disableSearchButton() {
        searchButton.setOnClickListener(null);
        searchButton.setTextColor(ContextCompat.getColor(getContext(), R.color.c_66ffffff));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                performSearch();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a loading dialog that the error listeners dismiss and that is handed on through each
     * request. Example: a 13-character entry goes to the e-ticket lookup first, while a
     * 6-character code goes straight to the reservation request.
     */
    final void performSearch() {
        final DialogLoading dialogLoading = new DialogLoading(getActivity());
        dialogLoading.show();
        if (referenceNumberField.getText().length() == 13) {
            //This is Eticket
            RequestManager.getPnrFromEticket(getActivity(), lastNameField.getText(), referenceNumberField.getText(),
                    new PnrFromEticketResponseListener(this, dialogLoading),
                    new PnrFromEticketErrorListener(this, dialogLoading), TAG);
        } else {
            searchReservation(dialogLoading, lastNameField.getText(), referenceNumberField.getText());
        }

    }

    /**
     * Common end of both search paths; the success listener keeps lastName for the detail screen,
     * and both listeners get the same dialog.
     */
    final void searchReservation(final DialogInterface dialogInterface, final String lastName, final String reservationCode) {
        RequestManager.requestReservationDetail(getContext(), lastName, reservationCode,
                new ReservationDetailResponseListener(this, getContext(), dialogInterface, lastName),
                new ReservationDetailErrorListener(this, dialogInterface), TAG);
    }

    /**
     * Picks the detail screen for a booking. The empty-list test must come before
     * passengers.get(0) is read. Example: not pay-and-fly, two passengers, the first holding one
     * ticket number, gives the paid-flight screen; the same with no ticket numbers but EFT details
     * present gives a detail screen with fare and currency instead of a time limit.
     */
    public static Fragment createDetailFragment(ArrayList<THYPaymentPassengerDetail> passengers, ArrayList<THYFlightBookingItem> flights, THYPnrInfo pnrInfo, THYEftDetails eftDetails, THYRefundCancelPolicy refund, String totalAmount, String currencyCode) {
        FragTHYBase fragment;
        if (pnrInfo.isPayAndFly() || passengers.size() <= 0) {
            FragTHYReservationDetail.Builder builder = new FragTHYReservationDetail.Builder();
            builder.reservationCode = pnrInfo.getReservationNumber();
            builder.flights = flights;
            builder.timeLimitDay = pnrInfo.getDateLimit();
            builder.timeLimitCity = pnrInfo.getDepartureCity();
            builder.timeLimitHour = pnrInfo.getTimeLimit();
            builder.passengers = passengers;
            builder.refundCancelPolicy = refund;
            builder.isEligibleToPayAndFly = pnrInfo.isPayAndFly();
            fragment = FragTHYReservationDetail.newInstance(builder);
        } else if (passengers.get(0).geteTicketNumbers() != null && passengers.get(0).geteTicketNumbers().size() != 0) {
            fragment = FragTHYReservationPaidFlight.newInstance(flights, passengers, pnrInfo.getReservationNumber());
        } else if (eftDetails != null) {
            FragTHYReservationDetail.Builder builder = new FragTHYReservationDetail.Builder();
            builder.reservationCode = pnrInfo.getReservationNumber();
            builder.flights = flights;
            builder.eftDetails = eftDetails;
            builder.fare = totalAmount;
            builder.currency = currencyCode;
            builder.passengers = passengers;
            builder.refundCancelPolicy = refund;
            builder.isEligibleToPayAndFly = false;
            fragment = FragTHYReservationDetail.newInstance(builder);
        } else {
            FragTHYReservationDetail.Builder builder = new FragTHYReservationDetail.Builder();
            builder.reservationCode = pnrInfo.getReservationNumber();
            builder.flights = flights;
            builder.timeLimitDay = pnrInfo.getDateLimit();
            builder.timeLimitCity = pnrInfo.getDepartureCity();
            builder.timeLimitHour = pnrInfo.getTimeLimit();
            builder.passengers = passengers;
            builder.refundCancelPolicy = refund;
            builder.isEligibleToPayAndFly = false;
            fragment = FragTHYReservationDetail.newInstance(builder);
        }
        return fragment;
    }
    
    /**
     * Removes and hides this fragment, puts the new one in R.id.container tagged with its class
     * name, and records the transaction under TAG so Back returns to the query.
     */
    final void showFragment(Fragment fragment) {
        getFragmentManager().beginTransaction()
                .remove(this)
                .replace(R.id.container, fragment, fragment.getClass().getSimpleName())
                .hide(this)
                .addToBackStack(TAG)
                .commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the values captured in onPause; onActivityCreated reads them back under the same
        // keys.
        outState.putString("lastname",savedLastName);
        outState.putString("refnumber",savedReferenceNumber);
        super.onSaveInstanceState(outState);
    }
}
