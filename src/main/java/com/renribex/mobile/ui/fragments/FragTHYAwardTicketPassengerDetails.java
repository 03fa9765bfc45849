/*
 * Fills the award-ticket passenger details page and builds the Intent for
 * ActTHYAwardTicketPayment, reusing the view setup of FragTHYPassengerDetails. onCreateView loads
 * the arguments into inherited fields plus two mile figures, sets up the views, and on a first
 * award ticket prefills the first passenger block from the validation response and locks it.
 * buildPaymentIntent turns each entered passenger into a THYPaymentPassengerDetail and forwards
 * prices, miles, passengers and the contact person. The host activity must be ActTHYAwardTicket,
 * since several methods cast to it for the validation response.
 */
package com.renribex.mobile.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYPassengerDetail;
import com.renribex.mobile.models.THYPaymentPassengerDetail;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseValidateAwardTicket;
import com.renribex.mobile.ui.activities.ActTHYAwardTicket;
import com.renribex.mobile.ui.activities.ActTHYAwardTicketPayment;
import com.renribex.mobile.ui.views.THYPassengerDetailContentLayout;
import com.renribex.mobile.util.DateUtil;
import com.renribex.mobile.util.TripType;

import java.util.ArrayList;
import java.util.Date;

/**
 * Award ticket passenger details page.
 */
public class FragTHYAwardTicketPassengerDetails extends FragTHYPassengerDetails {

    /**
     * Mile figures received as strings; shown in the price area and forwarded unchanged to the
     * payment screen.
     */
    private String milesToRedeem;
    private String totalMiles;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_award_ticket_passenger_details, container, false);
        // Arguments are loaded before setupViews so the inherited fields are filled when the views
        // are set up; without arguments those fields keep their defaults.
        if (getArguments() != null) {
            loadArguments();
        }
        setupViews();

        THYResponseValidateAwardTicket validationResponse = ((ActTHYAwardTicket) getActivity()).getValidationResponse();
        if (validationResponse.isFirstAwardTicket()) {
            // The block tagged content_0 is the first passenger; on a first award ticket it
            // receives the member's own name, surname, gender and birth date and its fields are
            // disabled.
            THYPassengerDetailContentLayout contentView = (THYPassengerDetailContentLayout) rootView.findViewWithTag("content_0");
            contentView.setPassengerName(validationResponse.getPassengerDetail().getFirstName());
            contentView.setPassengerSurname(validationResponse.getPassengerDetail().getLastName());
            contentView.setIsPassengerMale(validationResponse.getPassengerDetail().isMale());
            contentView.setPassengerDateOfBirth(DateUtil.toDotDate(validationResponse.getPassengerDetail().getBirthDate()));
            contentView.disableFields();
        }

        return rootView;
    }

    @Override
    protected final void loadArguments() {
        Bundle arguments = getArguments();
        // Keys must match what the previous screen put in; isDomesticFlight defaults to true and
        // max_student_age to 0 when absent.
        passengerInfos = arguments.getParcelableArrayList("passengerInfos");
        totalPrice = arguments.getString("totalPrice");
        currency = arguments.getString("currency");
        totalTax = arguments.getString("totalTax");
        yrTax = arguments.getString("yrTax");
        serviceFee = arguments.getString("serviceFee");
        isDomesticFlight = arguments.getBoolean("isDomesticFlight", true);
        outboundDate = (Date) arguments.getSerializable("outboundDate");
        departureDateOfLastOutboundFlight = (Date) arguments.getSerializable("departureDateOfLastOutboundFlight");
        departureDateOfLastReturnFlight = (Date) arguments.getSerializable("departureDateOfLastReturnFlight");
        // Both lists are read as raw ArrayLists, so their element types are not checked here.
        mealChoices = (ArrayList) arguments.getSerializable("mealChoices");
        frequentCardPrefixes = (ArrayList) arguments.getSerializable("frequentCardPrefixes");
        tripType = (TripType) arguments.getSerializable("tripType");
        milesToRedeem = arguments.getString("milesToRedeem");
        totalMiles = arguments.getString("totalMiles");
        maxStudentAge = arguments.getInt("max_student_age");
    }

    /**
     * Fills the price area with the tax amount and currency, and the mile labels with the redeem
     * and available figures as received.
     */
    @Override
    protected final void setupPriceLabels() {
        ((MTSTextView) rootView.findViewById(R.id.total_price)).setText(totalTax);
        ((MTSTextView) rootView.findViewById(R.id.total_price_currency)).setText(currency);

        ((MTSTextView) rootView.findViewById(R.id.miles_to_be_redeemed)).setText(milesToRedeem);
        ((MTSTextView) rootView.findViewById(R.id.redeemable_miles)).setText(totalMiles);
    }

    @Override
    protected final Intent buildPaymentIntent(final Intent intent) {
        // The list is rebuilt on each call, so calling this again does not duplicate passengers.
        paymentPassengerDetails = new ArrayList<>();
        THYPaymentPassengerDetail paymentInfo;
        for (final THYPassengerDetail passengerDetail : passengerDetailInfo.getPassengerDetails()) {
            // Every slash in the birth date becomes a dot, and each phone field joins code and
            // number as plain text, so code "12" and number "3456" give "123456".
            paymentInfo = new THYPaymentPassengerDetail.Builder()
                    .passengerType(passengerDetail.getPassengerType())
                    .male(passengerDetail.isMale())
                    .firstName(passengerDetail.getFirstName())
                    .lastName(passengerDetail.getLastName())
                    .birthDate(passengerDetail.getBirthDate().replace("/", "."))
                    .mealChoiceIndex(passengerDetail.getMealChoiceIndex())
                    .wheelchairIndex(passengerDetail.getWheelchairIndex())
                    .contactPerson(passengerDetail.isContactPerson())
                    .frequentFlyerId(passengerDetail.getFrequentFlyerId())
                    .citizenId(passengerDetail.getCitizenId())
                    .phoneNumber(passengerDetail.getPhoneCode() + passengerDetail.getPhoneNumber())
                    .mobilePhone(passengerDetail.getMobilePhoneCode() + passengerDetail.getMobileNumber())
                    .email(passengerDetail.getEmail()).build();
            paymentPassengerDetails.add(paymentInfo);
        }
        intent.putExtra("totalPrice", totalPrice);
        intent.putExtra("currency", currency);
        intent.putExtra("totalTax", totalTax);
        intent.putExtra("yrTax", yrTax);
        intent.putExtra("serviceFee", serviceFee);
        intent.putExtra("passengerDetails", paymentPassengerDetails);
        intent.putExtra("mealChoices", mealChoices);
        intent.putExtra("frequentCardPrefixes", frequentCardPrefixes);
        intent.putExtra("tripType", tripType);

        intent.putExtra("milesToRedeem", milesToRedeem);
        intent.putExtra("totalMiles", totalMiles);

        // If no passenger is flagged as contact person an empty THYPassengerDetail is sent;
        // otherwise the first flagged one wins because of the break.
        THYPassengerDetail contactPersonDetail = new THYPassengerDetail();
        for (int i = 0; i < passengerDetailInfo.getPassengerDetails().size(); i++) {
            if (passengerDetailInfo.getPassengerDetails().get(i).isContactPerson()) {
                contactPersonDetail = passengerDetailInfo.getPassengerDetails().get(i);
                break;
            }
        }
        intent.putExtra("contactPersonDetail", contactPersonDetail);
        intent.putExtra("isDomestic", isDomesticFlight);
        return intent;
    }

    @Override
    protected final void goToBookingPayment() {
        // The payment screen is started as a new activity built from a fresh Intent.
        startActivity(buildPaymentIntent(new Intent(getActivity(), ActTHYAwardTicketPayment.class)));
    }

    @Override
    protected final void setSavedContactsVisible(boolean visible) {
        // On a first award ticket saved contacts are always hidden; otherwise the caller's value
        // passes through.
        THYResponseValidateAwardTicket validationResponse = ((ActTHYAwardTicket) getActivity()).getValidationResponse();
        if (validationResponse.isFirstAwardTicket()) {
            visible = !validationResponse.isFirstAwardTicket();
        }
        super.setSavedContactsVisible(visible);
    }
}
