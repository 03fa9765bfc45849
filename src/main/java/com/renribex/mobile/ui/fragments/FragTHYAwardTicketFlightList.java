/*
 * Shows outbound and return flight lists for an award ticket paid with miles, reusing the
 * international flight list and swapping in award queries. Search values and preloaded flights
 * come from the arguments; reloads run the award ticket query and keep a leg only when the
 * response's total miles cover the required miles. Choosing flights triggers a fare request whose
 * result, kept in awardTicketFare, fills the tax and miles panel and later the summary arguments.
 * Every request is tagged with this fragment and each load first cancels the earlier ones, so a
 * new load replaces any pending request of this fragment.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseAwardTicketFare;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseQueryAwardTickets;
import com.renribex.mobile.ui.adapters.THYInternationalFlightsListAdapter;
import com.renribex.mobile.ui.dialogs.passenger.PassengerSelection;
import com.renribex.mobile.util.StringUtil;
import com.renribex.mobile.util.TripType;

import java.util.Date;

public class FragTHYAwardTicketFlightList extends FragTHYInternationalFlightList {

    private MTSTextView milesToBeRedeemedView;
    private MTSTextView redeemableMilesView;
    private RelativeLayout redeemableMilesLayout;
    /**
     * Fare of the currently chosen flights; stays null until a fare response without an event
     * arrives, and showFarePrice and buildSummaryArguments both read it, so they must not run
     * before that.
     */
    THYResponseAwardTicketFare awardTicketFare;
    /**
     * Read from the arguments and only forwarded to the summary as isDomesticFlight.
     */
    private boolean isDomestic;
    /**
     * Both miles strings are formatted once in readArguments and then only displayed or forwarded;
     * the miles checks use the numbers in each query response instead.
     */
    private String totalMiles;
    private String milesRequired;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_frag_thy_flightslist_award_ticket, container, false);

        initViews();

        milesToBeRedeemedView = (MTSTextView) rootView.findViewById(R.id.miles_to_be_redeemed);
        redeemableMilesView = (MTSTextView) rootView.findViewById(R.id.redeemable_miles);
        redeemableMilesLayout = (RelativeLayout) rootView.findViewById(R.id.redeemable_miles_layout);
        // INVISIBLE keeps the miles panel's space while no fare is shown; showFarePrice makes it
        // visible and loadFarePrice collapses it to GONE.
        redeemableMilesLayout.setVisibility(View.INVISIBLE);

        outboundAdapter = new THYInternationalFlightsListAdapter(getActivity(), outboundFlights, true, this, tripType);
        outboundAdapter.setSelectedPosition(findFirstAvailableIndex(outboundFlights));
        outboundListView.setAdapter(outboundAdapter);

        // The return adapter is created even when returnFlights is null; only the preselection is
        // skipped then.
        returnAdapter = new THYInternationalFlightsListAdapter(getActivity(), returnFlights, false, this, tripType);
        if (returnFlights != null)
            returnAdapter.setSelectedPosition(findFirstAvailableIndex(returnFlights));
        returnListView.setAdapter(returnAdapter);

        sortSelector.setOnSortTypeListener(this);

        checkBookingState();

        return rootView;
    }

    /**
     * The departureFlights key fills outboundFlights, and a missing isDomestic reads as false.
     */
    @Override
    protected final void readArguments() {
        Bundle args = getArguments();

        departurePort = args.getParcelable("departurePort");
        arrivalPort = args.getParcelable("arrivalPort");
        cabinType = args.getString("cabinType");
        departureDate = (Date) args.getSerializable("departureDate");
        returnDate = (Date) args.getSerializable("returnDate");
        passengerSelection = (PassengerSelection) args.getSerializable("passengerSelection");
        tripType = (TripType) args.getSerializable("tripType");

        // Only the formatThousands results are kept; the raw argument strings are not stored.
        milesRequired = StringUtil.formatThousands(args.getString("milesRequired"));
        totalMiles = StringUtil.formatThousands(args.getString("totalMiles"));

        outboundFlights = args.getParcelableArrayList("departureFlights");
        returnFlights = args.getParcelableArrayList("returnFlights");

        isDomestic = args.getBoolean("isDomestic");
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.layout_frag_thy_flightslist_award_ticket;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop cancels the loads tagged with this fragment; a return list still waiting for its
        // flights, while the outbound list is not, loads them again.
        if (returnProgressBar != null && returnProgressBar.getVisibility() == View.VISIBLE
                && outboundProgressBar.getVisibility() != View.VISIBLE) {
            loadReturnFlights();
        }
    }

    /**
     * Reloads only the return leg: hides the return list and warnings, shows its progress, passes
     * the selected outbound arrival time and date to the return adapter's booking cutoff, then
     * repeats the award query.
     */
    @Override
    protected final void loadReturnFlights() {
        // Cancels every pending request tagged with this fragment, a fare request included, before
        // starting the new query.
        MTSNetworkStack.getInstance().cancelAll(this);

        returnWarning.setVisibility(View.GONE);
        priceInfoLayout.setVisibility(View.INVISIBLE);
        returnListView.setVisibility(View.GONE);
        returnProgressBar.setVisibility(View.VISIBLE);
        returnProgressText.setVisibility(View.VISIBLE);
        disabledInfoText.setVisibility(View.GONE);

        // With an empty outbound list there is no selected arrival, so the cutoff is given nulls.
        if (outboundAdapter.getFlights().size() == 0) {
            returnAdapter.updateBookingCutoff(null, null);
        } else {
            returnAdapter.updateBookingCutoff(outboundAdapter.getSelectedArrivalTime(), outboundAdapter.getSelectedArrivalDate());
        }

        String formattedReturnDate = "";

        if (returnDate != null) {
            formattedReturnDate = dateFormat.format(returnDate);
        }

        // The whole award query runs again and only its return flights are kept. It is tagged
        // with this fragment, so cancelAll(this) cancels it.
        RequestManager.requestQueryAwardTickets(departurePort.getCode(), arrivalPort.getCode(), passengerSelection,
                dateFormat.format(departureDate), formattedReturnDate, cabinType, getActivity(),
                new MTSBaseRequest.MTSResponseListener() {
                    @Override
                    public final void onResponse(Object result) {
                        THYResponseQueryAwardTickets response = (THYResponseQueryAwardTickets) result;
                        // Example: totalMiles 30000 against milesRequired 45000 fails, so the list
                        // stays hidden and the warning shows; equal values pass. The response's
                        // cabinType is what gets handed on, not the requested one.
                        if (response.totalMiles >= response.milesRequired) {
                            returnFlights = response.returnFlights;
                            onReturnFlightsLoaded(response.cabinType);
                        } else {
                            // The return list stays GONE from the start of this method; only the
                            // loading indicators are removed.
                            returnProgressBar.setVisibility(View.GONE);
                            returnProgressText.setVisibility(View.GONE);

                            returnWarning.setText(R.string.at_not_enough_miles_error);
                            returnWarning.setVisibility(View.VISIBLE);
                        }
                    }
                }, new MTSBaseRequest.MTSErrorListener() {
                    @Override
                    public final void onError(MTSError error) {
                        returnProgressBar.setVisibility(View.GONE);
                        returnProgressText.setVisibility(View.GONE);
                        returnWarning.setText(R.string.at_not_enough_miles_error);
                        returnWarning.setVisibility(View.VISIBLE);
                    }
                }, this);
    }

    /**
     * Reloads the outbound leg; on a round trip the return side is put into its loading state too,
     * though only departureFlights is taken from this response.
     */
    @Override
    protected final void loadOutboundFlights() {
        MTSNetworkStack.getInstance().cancelAll(this);

        outboundWarning.setVisibility(View.GONE);
        priceInfoLayout.setVisibility(View.INVISIBLE);
        outboundListView.setVisibility(View.GONE);
        outboundProgressBar.setVisibility(View.VISIBLE);
        outboundProgressText.setVisibility(View.VISIBLE);
        if (tripType.isRoundTrip()) {
            returnListView.setVisibility(View.GONE);
            returnProgressBar.setVisibility(View.VISIBLE);
            returnProgressText.setVisibility(View.VISIBLE);
        }

        String formattedReturnDate = "";

        if (returnDate != null) {
            formattedReturnDate = dateFormat.format(returnDate);
        }

        // The same award query as in loadReturnFlights, tagged with this fragment; the return date
        // is sent even though only the outbound leg is kept.
        RequestManager.requestQueryAwardTickets(departurePort.getCode(), arrivalPort.getCode(), passengerSelection,
                dateFormat.format(departureDate), formattedReturnDate, cabinType, getActivity(),
                new MTSBaseRequest.MTSResponseListener() {
                    @Override
                    public final void onResponse(Object result) {
                        THYResponseQueryAwardTickets response = (THYResponseQueryAwardTickets) result;
                        if (response.totalMiles >= response.milesRequired) {
                            outboundFlights = response.departureFlights;
                            onOutboundFlightsLoaded(response.cabinType);
                        } else {
                            outboundProgressBar.setVisibility(View.GONE);
                            outboundProgressText.setVisibility(View.GONE);

                            // Too few miles shows the generic error text here, unlike the return
                            // leg.
                            outboundWarning.setText(R.string.fl_default_error_text);
                            outboundWarning.setVisibility(View.VISIBLE);
                        }
                    }
                }, new MTSBaseRequest.MTSErrorListener() {
                    @Override
                    public final void onError(MTSError error) {
                        outboundProgressBar.setVisibility(View.GONE);
                        outboundProgressText.setVisibility(View.GONE);
                        outboundWarning.setText(R.string.fl_default_error_text);
                        outboundWarning.setVisibility(View.VISIBLE);
                    }
                }, this);
    }

    /**
     * Requests the fare of the selected flights: shows the price progress, hides the warnings, and
     * disables the next button and removes its listener so it cannot be used until showFarePrice
     * turns it back on.
     */
    @Override
    protected final void loadFarePrice() {
        MTSNetworkStack.getInstance().cancelAll(this);

        priceLayout.setVisibility(View.VISIBLE);
        priceProgress.setVisibility(View.VISIBLE);
        priceProgressText.setVisibility(View.VISIBLE);
        priceInfoLayout.setVisibility(View.INVISIBLE);
        outboundWarning.setVisibility(View.GONE);
        returnWarning.setVisibility(View.GONE);
        nextButton.setEnabled(false);
        nextButton.setVisibility(View.INVISIBLE);
        nextButton.setOnClickListener(null);
        redeemableMilesLayout.setVisibility(View.GONE);

        // The sort selector is shown when either list has more than one flight, for example two
        // outbound flights on a one-way trip; otherwise its visibility is left as it was.
        if (outboundFlights.size() > 1 || (returnFlights != null && returnFlights.size() > 1)) {
            sortSelector.setVisibility(View.VISIBLE);
        }

        // Sends the adapters' selected flight ids; one-way trips send -1 as the return id.
        outboundSelectedIndex = outboundAdapter.getSelectedFlightId();
        if (tripType.isRoundTrip()) {
            returnSelectedIndex = returnAdapter.getSelectedFlightId();
        } else {
            returnSelectedIndex = -1;
        }

        RequestManager.requestAwardTicketFare(outboundSelectedIndex, returnSelectedIndex, getActivity(),
                new MTSBaseRequest.MTSResponseListener() {
                    @Override
                    public final void onResponse(Object result) {
                        THYResponseAwardTicketFare response = (THYResponseAwardTicketFare) result;
                        priceProgress.setVisibility(View.GONE);
                        priceProgressText.setVisibility(View.GONE);

                        // A non-null event marks a failed pricing: both warnings show,
                        // awardTicketFare keeps its previous value and the next button stays
                        // hidden.
                        if (response.event != null) {
                            outboundWarning.setText(R.string.fl_default_price_error_text);
                            returnWarning.setText(R.string.fl_default_price_error_text);

                            outboundWarning.setVisibility(View.VISIBLE);
                            returnWarning.setVisibility(View.VISIBLE);
                        } else {
                            // Stored even when the fragment is not visible, but the price panel is
                            // only filled while it is.
                            awardTicketFare = response;

                            if (isVisible()) {
                                showFarePrice();
                            }
                        }
                    }
                }, new MTSBaseRequest.MTSErrorListener() {

                    @Override
                    public final void onError(MTSError error) {
                        // On failure the error message is toasted and the next button stays
                        // disabled from the start of this method.
                        Toast.makeText(getActivity(), error.message, Toast.LENGTH_SHORT).show();
                        priceProgress.setVisibility(View.GONE);
                        priceProgressText.setVisibility(View.GONE);
                        priceInfoLayout.setVisibility(View.INVISIBLE);
                    }
                }, this);
    }

    @Override
    protected final void showPriceInfo() {

    }

    /**
     * Needs awardTicketFare set. Miles come from the arguments, not the fare response; the total
     * tax goes into the total price view under the at_total_tax label, and both the price info
     * button and the next button route clicks to this fragment.
     */
    @Override
    protected final void showFarePrice() {
        milesToBeRedeemedView.setText(milesRequired);
        redeemableMilesView.setText(totalMiles);

        totalPriceLabel.setText(getString(R.string.at_total_tax));
        totalPrice.setText(awardTicketFare.totalTax);
        totalPriceCurrency.setText(awardTicketFare.currency);
        priceInfoLayout.setVisibility(View.VISIBLE);
        redeemableMilesLayout.setVisibility(View.VISIBLE);
        priceInfoButton.setClickable(true);
        priceInfoButton.setOnClickListener(this);
        nextButton.setEnabled(true);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setOnClickListener(this);
    }

    /**
     * Opens the award summary with arguments built from the stored fare.
     */
    @Override
    protected final void openSummary() {
        FragTHYAwardTicketFlightSummary summary = new FragTHYAwardTicketFlightSummary();
        summary.setArguments(buildSummaryArguments());
        replaceFragment(summary);
    }

    /**
     * These keys are the ones FragTHYAwardTicketFlightSummary.loadArguments reads; departureDate
     * travels as outboundDate, milesToRedeem is formatted from the fare, and totalMiles is passed
     * already formatted.
     */
    @Override
    protected final Bundle buildSummaryArguments() {
        Bundle args = new Bundle();

        args.putParcelableArrayList("departureFlights", awardTicketFare.departureFlights);
        args.putParcelableArrayList("returnFlights", awardTicketFare.returnFlights);
        args.putString("fareNote", awardTicketFare.fareNote);
        args.putString("totalPrice", awardTicketFare.totalPrice);
        args.putString("currency", awardTicketFare.currency);
        args.putString("totalTax", awardTicketFare.totalTax);
        args.putString("totalPrice", awardTicketFare.totalPrice);
        args.putString("yrTax", awardTicketFare.yrTax);
        args.putString("serviceFee", awardTicketFare.serviceFee);
        args.putParcelableArrayList("passengerInfos", awardTicketFare.passengerInfos);
        args.putSerializable("mealChoices", awardTicketFare.mealChoices);
        args.putSerializable("frequentCardPrefixes", awardTicketFare.frequentCardPrefixes);
        args.putString("milesToRedeem", StringUtil.formatThousands(awardTicketFare.milesToRedeem));
        args.putString("totalMiles", totalMiles);
        args.putBoolean("isDomesticFlight", isDomestic);
        args.putSerializable("outboundDate", departureDate);
        args.putSerializable("returnDate", returnDate);
        args.putSerializable("tripType", tripType);
        args.putString("cabinType", cabinType);
        return args;
    }

    /**
     * Cancels requests still tagged with this fragment, since every load above tags its request
     * with this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MTSNetworkStack.getInstance().cancelAll(this);
    }
}
