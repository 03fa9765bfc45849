/*
 * Shows the result of a trip change: the booking's PNR, the passengers, an info line, the flight
 * lists and a fare panel with a confirm button. The model comes in through fragment arguments and
 * is injected in the base onCreate, so initViews can read it when the base onCreateView calls it.
 * The process type picks the layout: ADD shows one list of departure flights; any other type shows
 * a "new" list of departure flights and an "original" list of return flights. The flag switches
 * the wording between ticket and reservation, and switches the price between refund data and total
 * fare. Flight, airport and fare clicks come back through three listener interfaces and open
 * dialogs; confirm posts an event on the default EventBus.
 */
package com.renribex.mobile.ui.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.renribex.mobile.R;
import com.renribex.mobile.events.UpdatedSummaryConfirmClickEvent;
import com.renribex.mobile.models.FlightAdapterModel;
import com.renribex.mobile.models.FlightItemStatus;
import com.renribex.mobile.models.MyTripsProcessType;
import com.renribex.mobile.models.THYAirportInfo;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYMyTripsFareInfo;
import com.renribex.mobile.models.THYMyTripsFlight;
import com.renribex.mobile.ui.adapters.THYBaseCheckableAdapter;
import com.renribex.mobile.ui.adapters.itemdecorations.FlightSpaceItemDecoration;
import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemInfoClickListener;
import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemTransferInfoListener;
import com.renribex.mobile.ui.dialogs.DialogTHYTransfer;
import com.renribex.mobile.ui.dialogs.PriceInfoDialogFragment;
import com.renribex.mobile.ui.dialogs.flight.MytripsFlightInfoDialog;
import com.renribex.mobile.ui.model.FlightSummaryPaymentUIModel;
import com.renribex.mobile.ui.views.FareInfoLayout;
import com.renribex.mobile.ui.views.PassengerNameView;
import com.renribex.mobile.ui.views.PnrLayout;
import com.renribex.mobile.ui.views.THYTextView;
import com.renribex.mobile.util.MyTripsFlightUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@FragmentWithArgs
public class FragTHYUpdatedSummary extends THYBaseFragment implements OnFlightItemInfoClickListener, OnFlightItemTransferInfoListener, FareInfoLayout.FareInfoLayoutListener {

    /**
     * Filled from the "model" argument before onCreateView runs; initViews and every click handler
     * read it and never check it for null.
     */
    @Arg
    FlightSummaryPaymentUIModel model;

    /**
     * These view fields are set by FragTHYUpdatedSummary_ViewBinding during the base onCreateView
     * and set back to null in onDestroyView.
     */
    @BindView(R.id.updated_summary_pnr)
    PnrLayout layoutPnr;
    @BindView(R.id.updated_summary_passengers)
    PassengerNameView viewPassengers;
    @BindView(R.id.updated_summary_text_info)
    THYTextView textViewInfo;
    @BindView(R.id.updated_summary_layout_updated_header)
    LinearLayout layoutUpdatedFlightsHeader;
    @BindView(R.id.updated_summary_flights_new)
    RecyclerView recyclerViewUpdatedFlights;
    @BindView(R.id.updated_summary_layout_original)
    LinearLayout layoutOriginalFlights;
    @BindView(R.id.updated_summary_fare)
    FareInfoLayout layoutFare;


    @Override
    public final void onItemInfoClicked(int adapterPosition, Object flight) {
        // The adapter hands over an Object, and this cast needs it to be a THYMyTripsFlight; any
        // other type throws ClassCastException.
        THYMyTripsFlight myTripsFlight = (THYMyTripsFlight) flight;
        new MytripsFlightInfoDialog(getActivity(), myTripsFlight).show();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.layout_updated_summary;
    }

    @Override
    protected final void initViews(View rootView) {
        layoutPnr.setPnr(model.getPnrInfo().getReservationNumber());
        viewPassengers.setPassengers(model.getPassengers());
        // A true flag picks the ticket wording, and false picks the reservation wording; the same
        // switch is used for both headers below.
        textViewInfo.setText(getString(model.isFlag() ? R.string.mytrips_info_updated_ticket : R.string.mytrips_info_updated_reservation));

        // ADD passes the model's headline to the adapter as its added-flight id and does not make
        // the header or original sections visible here; every other process type passes null
        // instead.
        if (MyTripsProcessType.ADD == model.getProcessType()) {
            setupFlightList(recyclerViewUpdatedFlights, model.getDepartureFlights(), model.getHeadline());
        } else {
            layoutUpdatedFlightsHeader.setVisibility(View.VISIBLE);
            // The header text views are not bound fields, so they are looked up inside their own
            // section layouts.
            THYTextView textViewHeaderNew = (THYTextView) ButterKnife.findById(layoutUpdatedFlightsHeader, R.id.updated_summary_text_new);
            textViewHeaderNew.setText(getString(model.isFlag() ? R.string.ticket_new : R.string.reservation_new));

            setupFlightList(recyclerViewUpdatedFlights, model.getDepartureFlights(), null);

            layoutOriginalFlights.setVisibility(View.VISIBLE);
            THYTextView textViewHeaderOriginal = (THYTextView) ButterKnife.findById(layoutOriginalFlights, R.id.updated_summary_text_original);
            textViewHeaderOriginal.setText(getString(model.isFlag() ? R.string.ticket_original : R.string.reservation_original));

            RecyclerView recyclerViewOriginalFlights = (RecyclerView) ButterKnife.findById(layoutOriginalFlights, R.id.updated_summary_flights_original);
            // The original list is built from the model's return flights, so on this path "return
            // flights" holds the pre-change itinerary.
            setupFlightList(recyclerViewOriginalFlights, model.getReturnFlights(), null);
        }

        layoutFare.setListener(this);
        // The price-breakdown button is shown only when the flag is false, which is the one case
        // where fare info drives the displayed amount.
        layoutFare.setButtonInfoVisibility(!model.isFlag());

        // CHANGE with the flag set uses change_ticket; every other case uses the process type's
        // own title resource, so ADD with the flag still gets ADD's title.
        String confirmText = getString(MyTripsProcessType.CHANGE == model.getProcessType() && model.isFlag() ? R.string.change_ticket : model.getProcessType().getTitleResId());
        layoutFare.setButtonConfirmText(confirmText.toUpperCase());

        // With the flag set, title and amount both come from the refund's net amount, so
        // getRefundInfo() must not be null in that case; otherwise the amount is
        // price_currency_title filled with total price and currency.
        layoutFare.setTitle(model.isFlag() ? model.getRefundInfo().getNetAmount().getDescription() : getString(R.string.total_price));
        layoutFare.setAmount(model.isFlag() ? model.getRefundInfo().getNetAmount().getAmount() : getString(R.string.price_currency_title, model.getFareInfo().getTotalPrice(), model.getFareInfo().getCurrency()));

        // Show transfer info right away for airports marked for automatic popup
        List<THYFlightDetails> flightDetails = MyTripsFlightUtil.flattenSegments(model.getDepartureFlights());
        // Only departure-flight segments are scanned, and segments with no airport info are
        // skipped. One dialog opens for each matching segment, so two segments through auto-popup
        // airports open two dialogs.
        for (THYFlightDetails flightDetail : flightDetails) {
            THYAirportInfo airportInfo = flightDetail.getAirportInfo();
            if (airportInfo != null && airportInfo.isAutoPopup()) {
                new DialogTHYTransfer(getActivity(), airportInfo.getHeader(), airportInfo.getText()).show();
            }
        }
    }

    /**
     * Builds one flight list; addedFlightId is null for the "new" and "original" lists. Each call
     * adds a new item decoration, so it is meant to run once per RecyclerView from a freshly
     * inflated view.
     */
    private void setupFlightList(RecyclerView recyclerView, ArrayList<THYMyTripsFlight> flightList, String addedFlightId) {
        FlightAdapterModel flightAdapterModel = new FlightAdapterModel.Builder().flightList(flightList)
                .isTicketed(model.isFlag())
                .listenerFlightInfoClick(this)
                .transferInfoListener(this)
                .addedFlightId(addedFlightId)
                .build();

        THYBaseCheckableAdapter adapter = MyTripsFlightUtil.createAdapter(flightAdapterModel);
        // The adapter's status is set to GONE before it is attached to the list.
        adapter.setStatus(FlightItemStatus.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new FlightSpaceItemDecoration(getContext()));
        // Nested scrolling stays on, so each list scrolls together with the page around it. Fixed
        // size lets the RecyclerView skip re-measuring when items change.
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onAirportInfoClicked(THYAirportInfo airportInfo) {
        // Airport clicks open the same transfer dialog as onTransferInfoClicked below; both
        // listener interfaces lead to one behaviour.
        new DialogTHYTransfer(getActivity(), airportInfo.getHeader(), airportInfo.getText()).show();
    }

    @Override
    public final void onInfoClicked() {
        // Reads the fare info again when clicked, so the dialog shows the model's current values.
        // getFareInfo() must not be null here.
        THYMyTripsFareInfo fareInfo = model.getFareInfo();
        new PriceInfoDialogFragment.Builder().setContext(getActivity())
                .setTotalPrice(fareInfo.getTotalPrice())
                .setTaxFee(fareInfo.getTotalTax())
                .setTaxCurrency(fareInfo.getCurrency())
                .setPassengers(fareInfo.getPassengerFareInfos())
                .setYrFee(fareInfo.getYrTax())
                .setServiceFee(fareInfo.getServiceFee())
                .build()
                .show();
    }

    @Override
    public final void onConfirmClicked() {
        // No navigation or network work happens here; the fragment only posts a new, empty event
        // for whatever subscriber is registered.
        EventBus.getDefault().post(new UpdatedSummaryConfirmClickEvent());
    }

    @Override
    public final void onTransferInfoClicked(THYAirportInfo airportInfo) {
        new DialogTHYTransfer(getActivity(), airportInfo.getHeader(), airportInfo.getText()).show();
    }

}
