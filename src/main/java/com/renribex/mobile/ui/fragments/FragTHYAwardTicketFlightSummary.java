/*
 * Shows the award ticket summary from the arguments built by
 * FragTHYAwardTicketFlightList.buildSummaryArguments, with the total tax in the total price view
 * next to the miles to redeem and the total miles. Moving on builds a smaller set of arguments,
 * including last departure dates for each leg and a student age limit, and opens
 * FragTHYAwardTicketPassengerDetails with them.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.util.TripType;

import java.util.ArrayList;
import java.util.Date;

public class FragTHYAwardTicketFlightSummary extends FragTHYFlightSummary {
    /**
     * Already formatted strings from the list fragment, only displayed and forwarded.
     */
    private String totalMiles;
    private String milesToRedeem;
    private MTSTextView milesToBeRedeemedView;
    private MTSTextView redeemableMilesView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_award_ticket_flight_summary, container, false);
    }

    /**
     * Reads the keys the award flight list writes; isDomesticFlight defaults to false when absent.
     */
    @Override
    protected final void loadArguments() {
        Bundle args = getArguments();
        departureFlights = args.getParcelableArrayList("departureFlights");
        returnFlights = args.getParcelableArrayList("returnFlights");
        args.getString("fareNote");
        totalPrice = args.getString("totalPrice");
        currency = args.getString("currency");
        totalTax = args.getString("totalTax");
        yrTax = args.getString("yrTax");
        serviceFee = args.getString("serviceFee");
        passengerInfos = args.getParcelableArrayList("passengerInfos");
        // The serializable lists are cast to raw ArrayList to fill the inherited fields.
        mealChoices = (ArrayList) args.getSerializable("mealChoices");
        isDomesticFlight = args.getBoolean("isDomesticFlight", false);
        tripType = (TripType) args.getSerializable("tripType");
        frequentCardPrefixes = (ArrayList) args.getSerializable("frequentCardPrefixes");
        milesToRedeem = args.getString("milesToRedeem");
        totalMiles = args.getString("totalMiles");

        cabinType = args.getString("cabinType");
        // Upper-cases the first letter only, so "economy" becomes "Economy"; cabinType must be
        // non-null and non-empty here.
        cabinType = Character.toUpperCase(cabinType.charAt(0)) + cabinType.substring(1);

        outboundDate = (Date) args.getSerializable("outboundDate");
        returnDate = (Date) args.getSerializable("returnDate");
    }

    /**
     * Uses getView(), so it needs the inflated view; the total_price view shows totalTax rather
     * than totalPrice, matching the list screen.
     */
    @Override
    protected final void bindViews() {
        MTSTextView totalPriceView = (MTSTextView) getView().findViewById(R.id.total_price);
        totalPriceView.setText(totalTax);
        MTSTextView totalPriceCurrencyView = (MTSTextView) getView().findViewById(R.id.total_price_currency);
        totalPriceCurrencyView.setText(currency);

        milesToBeRedeemedView = (MTSTextView) getView().findViewById(R.id.miles_to_be_redeemed);
        milesToBeRedeemedView.setText(milesToRedeem);

        redeemableMilesView = (MTSTextView) getView().findViewById(R.id.redeemable_miles);
        redeemableMilesView.setText(totalMiles);
    }

    /**
     * Carries on the fare, passenger and miles values; getLastDepartureDate is applied to each
     * leg's flight list, returnFlights included.
     */
    @Override
    protected final Bundle buildPassengerArguments() {
        Bundle args = new Bundle();
        args.putParcelableArrayList("passengerInfos", passengerInfos);
        args.putString("totalPrice", totalPrice);
        args.putString("totalTax", totalTax);
        args.putString("currency", currency);
        args.putString("yrTax", yrTax);
        args.putString("serviceFee", serviceFee);
        args.putBoolean("isDomesticFlight", isDomesticFlight);
        args.putSerializable("outboundDate", outboundDate);
        args.putSerializable("departureDateOfLastOutboundFlight", getLastDepartureDate(departureFlights));
        args.putSerializable("departureDateOfLastReturnFlight", getLastDepartureDate(returnFlights));
        args.putSerializable("mealChoices", mealChoices);
        args.putSerializable("frequentCardPrefixes", frequentCardPrefixes);
        args.putSerializable("tripType", tripType);
        args.putString("milesToRedeem", milesToRedeem);
        args.putString("totalMiles", totalMiles);

        // the higher student age limit applies when either leg has the "ECN" class code
        if (outboundClassCode.equals("ECN") || returnClassCode.equals("ECN")) {
            args.putInt("max_student_age", 28);
        } else {
            args.putInt("max_student_age", 24);
        }

        return args;
    }

    /**
     * Replaces this screen with passenger details built from buildPassengerArguments.
     */
    @Override
    protected final void openPassengerDetails() {
        FragTHYAwardTicketPassengerDetails fragPassengerDetails = new FragTHYAwardTicketPassengerDetails();
        fragPassengerDetails.setArguments(buildPassengerArguments());
        replaceFragment(fragPassengerDetails);
    }
}
