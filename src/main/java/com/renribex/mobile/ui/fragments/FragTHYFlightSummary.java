/*
 * Shows the chosen flights and fare before the passenger details and hands the fare on.
 * onViewCreated first reads the arguments, then derives each leg's class code, fills the departure
 * and return lists and binds the price views; the lists and codes need the loaded fields, so
 * loadArguments must come first. The price button opens a breakdown dialog, and continue builds
 * the passenger arguments and replaces this fragment, with the transaction recorded under TAG.
 * Subclasses override loadArguments, bindViews, buildPassengerArguments or openPassengerDetails to
 * change the input, labels or next screen.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYFlightFarePassengerInfo;
import com.renribex.mobile.ui.adapters.THYFlightSummaryListAdapter;
import com.renribex.mobile.ui.dialogs.PriceInfoDialogFragment;
import com.renribex.mobile.util.DateUtil;
import com.renribex.mobile.util.TripType;

import java.util.ArrayList;
import java.util.Date;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Summary of the chosen flights before the passenger details: one list per leg, the total price
 * with its breakdown and a continue button. The flight lists pass the fare in the arguments;
 * subclasses change how they are read, the price labels and the next screen.
 */
public class FragTHYFlightSummary extends FragTHYBase implements View.OnClickListener {

    /**
     * Also the back stack name used in replaceFragment.
     */
    static final String TAG = FragTHYFlightSummary.class.getSimpleName();

    /**
     * Either leg can be null or empty, as with the return of a one-way trip.
     */
    protected ArrayList<THYFlightDetails> departureFlights;
    protected ArrayList<THYFlightDetails> returnFlights;
    protected String totalPrice;
    protected String currency;
    protected String totalTax;
    protected String yrTax;
    protected String serviceFee;
    protected ArrayList<THYFlightFarePassengerInfo> passengerInfos;
    protected ArrayList<String> mealChoices;
    protected ArrayList<String> frequentCardPrefixes;
    protected boolean isDomesticFlight;
    protected TripType tripType;
    protected String cabinType;
    protected Date outboundDate;
    protected Date returnDate;
    /**
     * Fare codes of the first segment of each leg; empty when the leg is missing, as on one-way
     * trips.
     */
    protected String outboundClassCode;
    protected String returnClassCode;

    /**
     * Read from the fare type flags and passed to each leg's adapter to mark a promotion fare.
     */
    private boolean promotionDeparture;
    private boolean promotionReturn;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_frag_thy_flight_summary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the class codes and lists below, since both read the loaded fields.
        loadArguments();
        outboundClassCode = getClassCode(departureFlights);
        returnClassCode = getClassCode(returnFlights);

        setupFlightList((StickyListHeadersListView) view.findViewById(R.id.flight_summary_departure_list), departureFlights,
                outboundDate, promotionDeparture);
        setupFlightList((StickyListHeadersListView) view.findViewById(R.id.flight_summary_return_list), returnFlights,
                returnDate, promotionReturn);
        // Called after the lists are set up, so an override can rely on every loaded field.
        bindViews();
        view.findViewById(R.id.flight_summary_continue_button).setOnClickListener(this);
    }

    protected void loadArguments() {
        Bundle args = getArguments();
        departureFlights = args.getParcelableArrayList("departureFlights");
        returnFlights = args.getParcelableArrayList("returnFlights");
        totalPrice = args.getString("totalPrice");
        currency = args.getString("currency");
        totalTax = args.getString("totalTax");
        yrTax = args.getString("yrTax");
        serviceFee = args.getString("serviceFee");
        passengerInfos = args.getParcelableArrayList("passengerInfos");
        // Unchecked cast; a missing key gives null, which is passed on as is.
        mealChoices = (ArrayList) args.getSerializable("mealChoices");
        // Defaults to false, so a missing flag hides the cabin column and counts as international.
        isDomesticFlight = args.getBoolean("isDomesticFlight", false);
        tripType = (TripType) args.getSerializable("tripType");
        frequentCardPrefixes = (ArrayList) args.getSerializable("frequentCardPrefixes");
        cabinType = args.getString("cabinType");
        outboundDate = (Date) args.getSerializable("outboundDate");
        returnDate = (Date) args.getSerializable("returnDate");
        // Only the domestic list sends the fare types; a promotion fare is labelled on its leg.
        promotionDeparture = args.getBoolean("fareTypeDeparture", false);
        promotionReturn = args.getBoolean("fareTypeArrival", false);
    }

    protected void bindViews() {
        ((MTSTextView) getView().findViewById(R.id.total_price)).setText(totalPrice);
        ((MTSTextView) getView().findViewById(R.id.total_price_currency)).setText(currency);
        // The same listener handles this button and the continue button, told apart by id in
        // onClick.
        getView().findViewById(R.id.price_info_btn).setOnClickListener(this);
    }

    /**
     * A leg without flights, such as the return of a one-way trip, hides its list.
     */
    private void setupFlightList(StickyListHeadersListView listView, ArrayList<THYFlightDetails> flights, Date date, boolean promotion) {
        if (flights == null || flights.isEmpty()) {
            listView.setVisibility(View.GONE);
            return;
        }
        // Origin is the first segment's departure city and destination the last segment's arrival
        // city: for two segments A to B and B to C, the header reads A to C.
        listView.setAdapter(new THYFlightSummaryListAdapter.Builder()
                .setContext(getActivity())
                .setFlights(flights)
                .setOrigin(flights.get(0).getDepartureCityName())
                .setDestination(flights.get(flights.size() - 1).getArrivalCityName())
                .setDate(date)
                .setHasStops(true)
                .setPromotion(promotion)
                .setShowCabin(isDomesticFlight)
                .build());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.price_info_btn:
                // The dialog gets the same price strings this fragment holds; nothing is
                // recomputed.
                new PriceInfoDialogFragment.Builder().setContext(getActivity())
                        .setTotalPrice(totalPrice).setTaxFee(totalTax).setTaxCurrency(currency)
                        .setPassengers(passengerInfos).setYrFee(yrTax).setServiceFee(serviceFee)
                        .setTripType(tripType)
                        .build().show();
                break;
            case R.id.flight_summary_continue_button:
                openPassengerDetails();
                break;
            default:
                break;
        }
    }

    /**
     * Every field the next screen needs is copied here, so a subclass that adds fields must also
     * pass them on.
     */
    protected Bundle buildPassengerArguments() {
        Bundle args = new Bundle();
        args.putParcelableArrayList("passengerInfos", passengerInfos);
        args.putString("totalPrice", totalPrice);
        args.putString("totalTax", totalTax);
        args.putString("currency", currency);
        args.putString("yrTax", yrTax);
        args.putString("serviceFee", serviceFee);
        args.putBoolean("isDomesticFlight", isDomesticFlight);
        args.putSerializable("outboundDate", outboundDate);
        // Null when the leg has no flights, so the one-way return date stays null.
        args.putSerializable("departureDateOfLastOutboundFlight", getLastDepartureDate(departureFlights));
        args.putSerializable("departureDateOfLastReturnFlight", getLastDepartureDate(returnFlights));
        args.putSerializable("mealChoices", mealChoices);
        args.putSerializable("frequentCardPrefixes", frequentCardPrefixes);
        args.putSerializable("tripType", tripType);
        // The higher student age limit applies when either leg has the "ECN" class code.
        args.putInt("max_student_age", outboundClassCode.equals("ECN") || returnClassCode.equals("ECN") ? 28 : 24);
        // With outbound "ECN" and no return leg, returnClassCode is "" and the limit is 28; the
        // match is exact and case-sensitive, so "ecn" gives 24.
        return args;
    }

    protected void openPassengerDetails() {
        FragTHYPassengerDetails fragPassengerDetails = new FragTHYPassengerDetails();
        fragPassengerDetails.setArguments(buildPassengerArguments());
        replaceFragment(fragPassengerDetails);
    }

    /**
     * Departure date of the last segment of a leg, or null when the leg has no flights.
     */
    protected final Date getLastDepartureDate(ArrayList<THYFlightDetails> flights) {
        if (flights == null || flights.isEmpty()) {
            return null;
        }
        // The segment's date string must follow the dd.MM.yyyy pattern.
        return DateUtil.parseDate(flights.get(flights.size() - 1).getDepartureDate(), "dd.MM.yyyy");
    }

    private String getClassCode(ArrayList<THYFlightDetails> flights) {
        // The empty string for a missing leg lets the "ECN" comparison run without a null check.
        return flights == null || flights.isEmpty() ? "" : flights.get(0).getFareCode();
    }

    protected final void replaceFragment(Fragment newFragment) {
        // Uses this fragment's own manager, so the new fragment joins the same container and back
        // stack.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Back returns to this summary through the TAG back stack entry.
        transaction.remove(this).replace(android.R.id.content, newFragment)
                .hide(this).addToBackStack(TAG);
        // The commit is queued, not run at once, so the swap takes effect after this click handler
        // returns.
        transaction.commit();
    }
}
