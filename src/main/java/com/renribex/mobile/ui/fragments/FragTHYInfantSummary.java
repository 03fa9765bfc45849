/*
 * Shows the fare for the infant request held in response, in one of two layouts chosen by the
 * ticketed argument. When ticketed, it shows a refund view; otherwise it shows fare rules and a
 * flight list. initViews fills the PNR and passenger views and then sets the fare layout through
 * setFareSummary for the chosen branch. The fragment listens to the fare layout, the rules view
 * and the flight adapter, and opens dialogs or a web view for info taps. Pay posts the response on
 * the event bus. onResume and onPause swap the action-bar title while the fragment is shown.
 */
package com.renribex.mobile.ui.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.renribex.mobile.R;
import com.renribex.mobile.events.InfantPaymentClickEvent;
import com.renribex.mobile.models.FlightAdapterModel;
import com.renribex.mobile.models.FlightItemStatus;
import com.renribex.mobile.models.THYAirportInfo;
import com.renribex.mobile.models.THYMyTripsFareInfo;
import com.renribex.mobile.models.THYMyTripsFlight;
import com.renribex.mobile.models.THYPnrInfo;
import com.renribex.mobile.models.THYPriceItem;
import com.renribex.mobile.network.response.addinfant.THYResponseAddInfantFare;
import com.renribex.mobile.ui.activities.ActTHYWebView;
import com.renribex.mobile.ui.adapters.THYBaseCheckableAdapter;
import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemInfoClickListener;
import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemTransferInfoListener;
import com.renribex.mobile.ui.dialogs.DialogTHYTransfer;
import com.renribex.mobile.ui.dialogs.PriceInfoDialogFragment;
import com.renribex.mobile.ui.dialogs.flight.MytripsFlightInfoDialog;
import com.renribex.mobile.ui.views.FareInfoLayout;
import com.renribex.mobile.ui.views.PassengerNameView;
import com.renribex.mobile.ui.views.PnrLayout;
import com.renribex.mobile.ui.views.RefundInfoLayout;
import com.renribex.mobile.ui.views.RulesExpandableView;
import com.renribex.mobile.util.ActionBarCustomizer;
import com.renribex.mobile.util.MyTripsFlightUtil;
import com.renribex.mobile.util.TripType;

import org.greenrobot.eventbus.EventBus;

/**
 * The argument fields are filled by FragTHYInfantSummaryBuilder.inject, and the view fields by
 * FragTHYInfantSummary_ViewBinding.
 */
@FragmentWithArgs
public class FragTHYInfantSummary extends THYBaseFragment implements OnFlightItemInfoClickListener,
        OnFlightItemTransferInfoListener, FareInfoLayout.FareInfoLayoutListener, RulesExpandableView.RulesExpandableViewListener {
    @BindView(R.id.infant_summary_layout_fare)
    FareInfoLayout layoutFare;
    @BindView(R.id.infant_summary_pnr)
    PnrLayout layoutPnr;
    @BindView(R.id.infant_summary_layout_refund)
    RefundInfoLayout layoutRefund;
    @BindView(R.id.infant_summary_flights)
    RecyclerView recyclerViewFlights;
    @BindView(R.id.infant_summary_layout_passengers)
    PassengerNameView viewPassengers;
    @BindView(R.id.infant_summary_rules)
    RulesExpandableView viewRules;

    @Arg
    THYPnrInfo pnrInfo;
    /**
     * Chooses the refund layout in initViews and decides whether onResume changes the title.
     */
    @Arg
    boolean ticketed;
    @Arg
    THYResponseAddInfantFare response;
    /**
     * Passed as a single string, together with response's passengers, to the passenger view.
     */
    @Arg
    String infantNames;

    @Override
    protected final int getLayoutId() {
        return R.layout.layout_frag_infant_summary;
    }

    @Override
    protected final void initViews(View root) {
        layoutPnr.setPnr(pnrInfo.getReservationNumber());
        viewPassengers.setPassengers(response.getPassengers(), infantNames);

        // The refund branch is taken exactly when ticketed is true.
        boolean hasRefund = ticketed;
        layoutFare.setButtonConfirmText(getString(R.string.pay));
        layoutFare.setListener(this);

        // Refund case: the refund layout replaces the flight list, and the summary shows the
        // refund net amount's own description and amount with the info button hidden. The rules
        // view is not made visible on this path.
        if (hasRefund) {
            layoutRefund.setVisibility(View.VISIBLE);
            layoutRefund.setRefundInfo(response.getRefundInfo());
            recyclerViewFlights.setVisibility(View.GONE);

            THYPriceItem priceItem = response.getRefundInfo().getNetAmount();
            setFareSummary(false, priceItem.getDescription(), priceItem.getAmount());
        } else {
            // Non-ticketed case: rules with this fragment as listener, the flight list, and the
            // total price with the info button shown.
            viewRules.setVisibility(View.VISIBLE);
            viewRules.setPolicy(response.getFareRules());
            viewRules.setListener(this);
            layoutRefund.setVisibility(View.GONE);
            recyclerViewFlights.setVisibility(View.VISIBLE);

            // The adapter is built with isTicketed false and this fragment as both the flight-info
            // and the transfer-info listener.
            THYBaseCheckableAdapter adapter = MyTripsFlightUtil.createAdapter(new FlightAdapterModel.Builder().flightList(response.getFlights())
                    .isTicketed(false).listenerFlightInfoClick(this).transferInfoListener(this).build());
            adapter.setStatus(FlightItemStatus.GONE);
            recyclerViewFlights.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerViewFlights.setNestedScrollingEnabled(true);
            recyclerViewFlights.setHasFixedSize(true);
            recyclerViewFlights.setAdapter(adapter);

            // The details gravity is set only on this path.
            layoutFare.setDetailsGravity(Gravity.RIGHT);
            // The amount is produced by formatting price_currency_title with the fare's total
            // price and currency.
            setFareSummary(true, getString(R.string.total_price), getString(R.string.price_currency_title,
                    response.getFareInfo().getTotalPrice(), response.getFareInfo().getCurrency()));
        }
    }

    @Override
    public void onResume() {
        // The updated-reservation title is applied only when not ticketed. onPause resets it to
        // infant_title in both cases.
        super.onResume();
        if (!ticketed) {
            ActionBarCustomizer.forFragment(this)
                    .setHeaderResource(R.id.ab_header, R.string.mytrips_updated_reservation);
        }
    }

    @Override
    public void onPause() {
        // Resetting before super.onPause puts the infant title back whenever the fragment leaves
        // the foreground.
        ActionBarCustomizer.forFragment(this)
                .setHeaderResource(R.id.ab_header, R.string.infant_title);
        super.onPause();
    }

    /**
     * Both branches call this, so info-button visibility, title and amount are always set
     * together.
     */
    private void setFareSummary(boolean showInfoButton, String title, String amount) {
        layoutFare.setButtonInfoVisibility(showInfoButton);
        layoutFare.setTitle(title);
        layoutFare.setAmount(amount);
    }

    /**
     * Reachable only through the info button, which is shown only on the non-ticketed path. It
     * builds a price breakdown from response's fare info with no trip type.
     */
    @Override
    public final void onInfoClicked() {
        THYMyTripsFareInfo fareInfo = response.getFareInfo();
        new PriceInfoDialogFragment.Builder()
                .setContext(getActivity())
                .setTotalPrice(fareInfo.getTotalPrice())
                .setTaxFee(fareInfo.getTotalTax())
                .setTaxCurrency(fareInfo.getCurrency())
                .setPassengers(fareInfo.getPassengerFareInfos())
                .setYrFee(fareInfo.getYrTax())
                .setServiceFee(fareInfo.getServiceFee())
                .setTripType((TripType) null)
                .build().show();
    }

    @Override
    public final void onConfirmClicked() {
        // Sends the whole fare response, not only an amount.
        EventBus.getDefault().post(new InfantPaymentClickEvent(response));
    }

    @Override
    public final void onAirportInfoClicked(THYAirportInfo airportInfo) {
        // Same dialog as onTransferInfoClicked, built from the airport info's header and text.
        new DialogTHYTransfer(getActivity(), airportInfo.getHeader(), airportInfo.getText()).show();
    }

    @Override
    public final void onFareNoteClicked(String url) {
        // Opens the fare-note URL in the app's web-view activity.
        startActivity(ActTHYWebView.createIntent(getActivity(), url));
    }

    @Override
    public final void onItemInfoClicked(int position, Object item) {
        // The cast relies on the adapter's items being THYMyTripsFlight objects.
        THYMyTripsFlight mFlight = (THYMyTripsFlight) item;
        new MytripsFlightInfoDialog(getActivity(), mFlight).show();
    }

    @Override
    public final void onTransferInfoClicked(THYAirportInfo airportInfo) {
        new DialogTHYTransfer(getActivity(), airportInfo.getHeader(), airportInfo.getText()).show();
    }
}
