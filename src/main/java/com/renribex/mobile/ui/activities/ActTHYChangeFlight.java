/*
 * Runs the flight-change flow for one reservation. It lists the reservation's flights and lets the
 * user pick up to two, edit their ports on a landing screen, and search availability for each
 * picked flight in turn. It then fetches the new fare, shows an updated summary, and either opens
 * a payment activity or finalizes without payment. Screens report back through @Subscribe event
 * handlers, and network replies arrive in onSuccess, which dispatches on the response type.
 * lastPortChangeIntent must be set before an airports reply or a port pick is handled, and
 * summaryPaymentUIModel must be set before the confirm and payment events.
 */
package com.renribex.mobile.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.renribex.mobile.R;
import com.renribex.mobile.events.BottomButtonClickEvent;
import com.renribex.mobile.events.ChangeArrivalPortForFlightEvent;
import com.renribex.mobile.events.ChangeDeparturePortForFlightEvent;
import com.renribex.mobile.events.ConfirmPriceInfoPaymentEvent;
import com.renribex.mobile.events.ConfirmPriceInfoWithoutPaymentEvent;
import com.renribex.mobile.events.FlightSelectionCompleteEvent;
import com.renribex.mobile.events.PortSelectedEvent;
import com.renribex.mobile.events.ReissueFlightSelectedEvent;
import com.renribex.mobile.events.SearchSelectedFlightsEvent;
import com.renribex.mobile.events.UpdatedSummaryConfirmClickEvent;
import com.renribex.mobile.models.AirportSelectionFlow;
import com.renribex.mobile.models.FlightItemStatus;
import com.renribex.mobile.models.MyTripsPaymentModel;
import com.renribex.mobile.models.MyTripsProcessType;
import com.renribex.mobile.models.ReissueOperationType;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYFlightListItemModel;
import com.renribex.mobile.models.THYMyTripsFlight;
import com.renribex.mobile.models.THYPort;
import com.renribex.mobile.models.THYSelectedFlight;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.model.changeflight.THYRequestModelChangeFlightAirports;
import com.renribex.mobile.network.request.model.mytrips.THYRequestModelReissueFinalization;
import com.renribex.mobile.network.request.model.mytrips.THYRequestModelReissueFlightFare;
import com.renribex.mobile.network.response.changeflight.THYResponseChangeFlightAirports;
import com.renribex.mobile.network.response.changeflight.THYResponseChangeFlightValidate;
import com.renribex.mobile.network.response.mytrips.THYResponseMyTripsResult;
import com.renribex.mobile.network.response.mytrips.THYResponseReissueFlightFare;
import com.renribex.mobile.network.response.mytrips.THYResponseReissuePaymentTypes;
import com.renribex.mobile.network.response.mytrips.THYResponseReservationDetail;
import com.renribex.mobile.ui.dialogs.DialogValidator;
import com.renribex.mobile.ui.dialogs.flight.FlightSelectionListener;
import com.renribex.mobile.ui.fragments.FragTHYAirportSelectionBuilder;
import com.renribex.mobile.ui.fragments.FragTHYAvailabilityFlightListBuilder;
import com.renribex.mobile.ui.fragments.FragTHYChangeFlightLanding;
import com.renribex.mobile.ui.fragments.FragTHYChangeFlightLandingBuilder;
import com.renribex.mobile.ui.fragments.FragTHYFlightListBuilder;
import com.renribex.mobile.ui.fragments.FragTHYMyTripsResultBuilder;
import com.renribex.mobile.ui.fragments.FragTHYPriceInfoBuilder;
import com.renribex.mobile.ui.fragments.FragTHYUpdatedSummaryBuilder;
import com.renribex.mobile.ui.model.FlightSummaryPaymentUIModel;
import com.renribex.mobile.ui.model.PortChangeIntent;
import com.renribex.mobile.ui.model.THYChangeFlightUIModel;
import com.renribex.mobile.ui.model.THYFlightListItemModelWrapper;
import com.renribex.mobile.ui.model.availability.ChangeFlightAvailabilityViewModel;
import com.renribex.mobile.ui.model.availability.ReissueFlightAvailabilityViewModel;
import com.renribex.mobile.util.DateUtil;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.FlightListBottomButtonType;
import com.renribex.mobile.util.FlightType;
import com.renribex.mobile.util.MyTripsFlightUtil;
import com.renribex.mobile.util.SparseArrayUtil;
import com.renribex.mobile.util.THYPassengerUtil;
import com.renribex.mobile.util.TripType;

import icepick.State;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Listens to its own DialogValidator, the prompt about leaving with unsaved changes. showFragment,
 * pushFragment, replaceFragment and showLoading come from the superclass.
 */
public class ActTHYChangeFlight extends ActTHYBaseManageFlight implements DialogValidator.DialogValidatorListener {

    private static final String TAG = ActTHYChangeFlight.class.getSimpleName();

    private THYResponseChangeFlightValidate validateResponse;
    private THYResponseReservationDetail reservationDetail;

    @State
    THYChangeFlightUIModel changeFlightUIModel;
    @State
    PortChangeIntent lastPortChangeIntent;
    @State
    FlightSummaryPaymentUIModel summaryPaymentUIModel;
    /**
     * Caches the airports reply for each flight index, so each flight's airport lists are
     * requested at most once; onSuccess fills it.
     */
    @State
    SparseArray<THYResponseChangeFlightAirports> airportsSparseArray = new SparseArray<THYResponseChangeFlightAirports>();
    /**
     * Holds one view model per searched flight, keyed by the flight index that
     * showAvailabilityFlightList stores as the passenger count; each new search clears it.
     */
    @State
    SparseArray<ReissueFlightAvailabilityViewModel> availabilityViewModels = new SparseArray<ReissueFlightAvailabilityViewModel>();

    /**
     * The extra keys "response" and "reservationDetail" must match the ones onCreate reads; both
     * values are dereferenced there without a null check.
     */
    public static Intent createIntent(Context context, THYResponseChangeFlightValidate response, THYResponseReservationDetail reservationDetail) {
        return new Intent(context, ActTHYChangeFlight.class).putExtra("response", response).putExtra("reservationDetail", reservationDetail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        validateResponse = (THYResponseChangeFlightValidate) getIntent().getParcelableExtra("response");
        reservationDetail = (THYResponseReservationDetail) getIntent().getParcelableExtra("reservationDetail");
        // Adds the flight list only on first creation, because after recreation the fragment
        // manager brings back the shown fragments itself; the title depends on whether the
        // reservation is ticketed.
        if (savedInstanceState == null) {
            showFragment(new FragTHYFlightListBuilder(getString(reservationDetail.isTicketed() ?
                            R.string.changeflight_actionbartitle_changeflight
                            : R.string.changeflight_actionbartitle_changereservation))
                            .setRequestCode(123)
                            .setPnrInfo(reservationDetail.getPnrInfo())
                            .setPassengers(validateResponse.getPassengers())
                            .setInfoText(getString(R.string.changeflight_flightlistselect_message))
                            .setFlightList(validateResponse.getFlights())
                            .setFlightItemStatus(FlightItemStatus.ENABLED)
                            .setHideCheckBox(true)
                            .setTicketed(reservationDetail.isTicketed())
                            .setBottomButtonType(FlightListBottomButtonType.Continue)
                            .build(),
                    false);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request code 0, the payment activity, closes this flow and passes
        // RESULT_OK up; any other result is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 0:
                        setResult(RESULT_OK);
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    protected final boolean isBackHandledByFragments() {
        return true;
    }

    @Override
    protected final boolean canLeaveFragment(Fragment caller) {
        // Leaving a landing screen that has changes is blocked: the prompt is shown and false is
        // returned, quitting ends in onConfirm, and cancelling stays on the landing.
        if (caller instanceof FragTHYChangeFlightLanding && ((FragTHYChangeFlightLanding) caller).hasChanges()) {
            new DialogValidator(this,
                    getString(R.string.mytrips_warning_lose_popup),
                    getString(R.string.quit), getString(R.string.cancel), this).show();
            return false;
        }
        return true;
    }

    @Subscribe
    public void onFlightListButtonClick(BottomButtonClickEvent event) {
        switch (event.getPosition()) {
            // 123 is the request code given to the flight list in onCreate, delivered here as the
            // event position.
            case 123:
                THYChangeFlightUIModel changeFlightUIModel = new THYChangeFlightUIModel(validateResponse.getFlights(), event.getCheckedItems());
                // With more than two flights checked, an error is shown and the list stays open;
                // one or two flights open the landing.
                if (changeFlightUIModel.getFlights().size() > 2) {
                    ErrorDialogUtil.showErrorDialog(this,
                            getString(R.string.changeflight_flightlistselect_error_max2flight));
                } else {
                    // The landing is added under its TAG so that onPortSelected can find it later
                    // with findFragmentByTag.
                    replaceFragment(new FragTHYChangeFlightLandingBuilder(changeFlightUIModel).build(), true, R.id.frag_container_base,
                            true, FragTHYChangeFlightLanding.TAG);
                }
                break;
        }
    }

    @Subscribe
    public void onPortDepartureChangeForFlightEvent(ChangeDeparturePortForFlightEvent event) {
        lastPortChangeIntent = event.getPortChangeIntent();
        // lastPortChangeIntent is stored first because onSuccess reads it to know which flight and
        // which direction the airports reply belongs to; without a cached entry, the airports are
        // requested and selection opens only when the reply arrives.
        if (airportsSparseArray.get(lastPortChangeIntent.getFlightIndex()) == null) {
            showLoading();
            RequestManager.requestChangeFlightAirports(this, this, this, new THYRequestModelChangeFlightAirports(validateResponse.getFlights().get(lastPortChangeIntent.getFlightIndex()).getFlightId()), null);
        } else {
            showDepartureAirportSelection(lastPortChangeIntent.getFlightIndex(), lastPortChangeIntent.getPort());
        }
    }

    @Subscribe
    public void onPortArrivalChangeForFlightEvent(ChangeArrivalPortForFlightEvent event) {
        lastPortChangeIntent = event.getPortChangeIntent();
        // Same as the departure handler; the direction is told apart later through isDeparture()
        // on the stored intent.
        if (airportsSparseArray.get(lastPortChangeIntent.getFlightIndex()) == null) {
            showLoading();
            RequestManager.requestChangeFlightAirports(this, this, this, new THYRequestModelChangeFlightAirports(validateResponse.getFlights().get(lastPortChangeIntent.getFlightIndex()).getFlightId()), null);
        } else {
            showArrivalAirportSelection(lastPortChangeIntent.getFlightIndex(), lastPortChangeIntent.getPort());
        }
    }


    @Subscribe
    public void onPortSelected(PortSelectedEvent event) {
        // Before the port is passed on, the landing added under FragTHYChangeFlightLanding.TAG
        // must still be in the fragment manager, because the lookup result is cast and used
        // directly.
        if (MyTripsFlightUtil.isZero(lastPortChangeIntent.getFlightIndex())) {
            SparseArrayUtil.retainFirstKey(airportsSparseArray, new int[]{lastPortChangeIntent.getFlightIndex()});
        }
        ((FragTHYChangeFlightLanding) getSupportFragmentManager().findFragmentByTag(FragTHYChangeFlightLanding.TAG))
                .updatePort(lastPortChangeIntent, event.getPort());
    }

    @Subscribe
    public void onSearchSelectedFlightsEvent(SearchSelectedFlightsEvent event) {
        // Keeps the landing's edited model, drops earlier availability picks, and starts with the
        // lowest selected flight index; for example, with indices 1 and 2 picked, the first search
        // is for flight 1.
        changeFlightUIModel = event.getFlightUiModel();
        availabilityViewModels.clear();
        showAvailabilityFlightList(null, false, changeFlightUIModel.getFlights().keyAt(0));
    }


    @Subscribe
    public void onFLightSelected(ReissueFlightSelectedEvent event) {
        // The key is the flight index carried as the passenger count, so searching the same flight
        // again replaces its earlier pick.
        availabilityViewModels.put(event.getAvailabilityViewModel().getPassengerCount(), event.getAvailabilityViewModel());
        // A pick for the first index, when a second flight exists, chains to the second search
        // with this pick's arrival as its lower date bound; otherwise the fare is requested. For
        // example, with keys {0,2}, a pick for 0 opens the search for 2, and a pick for 2 requests
        // the fare; with a single key {1}, a pick for 1 requests the fare at once.
        if (event.getAvailabilityViewModel().getPassengerCount() == changeFlightUIModel.getFlights().keyAt(0) && changeFlightUIModel.getFlights().size() > 1) {
            showAvailabilityFlightList(event.getAvailabilityViewModel(), true, changeFlightUIModel.getFlights().keyAt(1));
        } else {
            showLoading();
            RequestManager.requestReissueFlightFare(
                    this,
                    this,
                    this,
                    new THYRequestModelReissueFlightFare(changeFlightUIModel.getFlightIds(), getSelectedFlights()),
                    ReissueOperationType.CHANGE,
                    this);
        }
    }

    /**
     * Flattens the selected flights of every stored view model in ascending key order and skips
     * empty slots; the promotion flag is true only for the PROMOTION fare type.
     */
    private List<THYSelectedFlight> getSelectedFlights() {
        List<THYSelectedFlight> result = new ArrayList<THYSelectedFlight>();
        int selectedFlightCount = 0;
        for (int i = 0; i < availabilityViewModels.size(); i++) {
            THYFlightListItemModelWrapper[] modelWrappers = availabilityViewModels.valueAt(i).getSelectedFlights();
            for (THYFlightListItemModelWrapper wrapper : modelWrappers) {
                if (wrapper != null) {
                    // selectedFlightCount always equals result.size(), so each add appends to the
                    // end.
                    result.add(selectedFlightCount++, new THYSelectedFlight(String.valueOf(wrapper.getItemModel().getFlightId()), FlightSelectionListener.FareType.PROMOTION == wrapper.getFareType()));
                }
            }
        }
        return result;
    }

    @Subscribe
    public void onFlightSelectionComplete(FlightSelectionCompleteEvent event) {
        // Builds the same summary as the fare reply does in onSuccess.
        showUpdatedSummary(event.getReissueFare());
    }

    @Subscribe
    public void onSummaryConfirmEvent(UpdatedSummaryConfirmClickEvent event) {
        // isFlag holds the ticketed state set in showUpdatedSummary: a ticketed change goes
        // through the price info screen, while an unticketed one fetches payment types, and
        // onSuccess then opens the payment screen.
        if (summaryPaymentUIModel.isFlag()) {
            pushFragment(new FragTHYPriceInfoBuilder(summaryPaymentUIModel).build());
        } else {
            showLoading();
            RequestManager.requestReissuePaymentTypes(this, this, this,
                    ReissueOperationType.CHANGE, TAG);
        }
    }

    @Subscribe
    public void onPriceInfoConfirmPaymentEvent(ConfirmPriceInfoPaymentEvent event) {
        MyTripsPaymentModel.Builder builder = new MyTripsPaymentModel.Builder().setMsInfoText(summaryPaymentUIModel.getReference())
                .setProcessType(summaryPaymentUIModel.getProcessType())
                .setPolicy(summaryPaymentUIModel.getRefundPolicy())
                .setPreviousPayment(summaryPaymentUIModel.getPreviousPayment())
                .setTicketed(summaryPaymentUIModel.isFlag())
                .setFareNote(summaryPaymentUIModel.getFooter());
        // Ticketed changes pay the refund's net amount as the price item, while other changes pass
        // the full fare info; request code 0 is the one onActivityResult waits for.
        if (summaryPaymentUIModel.isFlag()) {
            builder.setPriceItem(summaryPaymentUIModel.getRefundInfo().getNetAmount());
        } else {
            builder.setFareInfo(summaryPaymentUIModel.getFareInfo());
        }
        startActivityForResult(ActTHYMyTripsPayment.createIntent(this, builder.build()), 0);
    }


    @Subscribe
    public void onPriceInfoConfirmWithoutPaymentEvent(ConfirmPriceInfoWithoutPaymentEvent event) {
        showLoading();
        // The reply, a THYResponseMyTripsResult, is shown as a result screen by onSuccess.
        RequestManager.requestReissueFinalization(this, this, this,
                new THYRequestModelReissueFinalization(-1), ReissueOperationType.CHANGE, TAG);
    }

    /**
     * The airport entry for flightIndex must already be cached, and both callers make sure of
     * that; the port from the port change intent is set as the fixed arrival end.
     */
    private void showDepartureAirportSelection(int flightIndex, THYPort arrivalPort) {
        pushFragment(new FragTHYAirportSelectionBuilder()
                .setFlightType(FlightType.DEPARTURE)
                .setArrivalPort(arrivalPort)
                .setPortList(airportsSparseArray.get(flightIndex).getDepartureAirports())
                .setInfoMessage(airportsSparseArray.get(flightIndex).getDepartureInfoMessage())
                .setBlueTheme(true)
                .setAirportSelectionFlow(AirportSelectionFlow.FLIGHT_REISSUE)
                .build());
    }

    /**
     * Mirrors the departure selection, using the arrival lists and setting the port from the
     * intent as the fixed departure end.
     */
    private void showArrivalAirportSelection(int flightIndex, THYPort departurePort) {
        pushFragment(new FragTHYAirportSelectionBuilder()
                .setFlightType(FlightType.ARRIVAL)
                .setDeparturePort(departurePort)
                .setPortList(airportsSparseArray.get(flightIndex).getArrivalAirports())
                .setInfoMessage(airportsSparseArray.get(flightIndex).getArrivalInfoMessage())
                .setBlueTheme(true)
                .setAirportSelectionFlow(AirportSelectionFlow.FLIGHT_REISSUE)
                .build());
    }


    /**
     * With a previous pick, the search starts from that pick's flight id and the later of its last
     * arrival and the landing date. For example, an arrival at 14:30 on the 10th with a landing
     * date of the 10th at 00:00 gives 14:30 on the 10th, while a landing date of the 12th gives
     * the 12th. Without a previous pick, the landing date and the flight's own id are used.
     */
    private void showAvailabilityFlightList(ReissueFlightAvailabilityViewModel viewModel, boolean addOperation, int selectedFlightIndex) {
        Date date;
        String id;
        if (viewModel != null) {
            // The next search starts at the arrival of the last segment of the previously selected flight
            THYFlightListItemModel lastModelofFirstROW = viewModel.getSelectedDeparture().getItemModel();
            THYFlightDetails lastSegmentOfFlight = lastModelofFirstROW.getSegments().get(lastModelofFirstROW.getSegments().size() - 1);
            date = DateUtil.parseLocalDateTime(lastSegmentOfFlight.getArrivalDate(),
                    lastSegmentOfFlight.getArrivalTime()).toDate();
            // The date chosen for this flight on the landing, unless the previous selection lands later
            if (changeFlightUIModel.getDate(selectedFlightIndex).after(date)) {
                date = changeFlightUIModel.getDate(selectedFlightIndex);
            }
            id = String.valueOf(lastModelofFirstROW.getFlightId());
        } else {
            date = changeFlightUIModel.getDate(selectedFlightIndex);
            id = changeFlightUIModel.getFlights().get(selectedFlightIndex).getFlightId();
        }
        ChangeFlightAvailabilityViewModel.Builder builder = new ChangeFlightAvailabilityViewModel.Builder();
        // The passenger count carries the flight index that onFLightSelected reads back as its
        // key; the search is marked single-flight when at most one flight was picked, and return
        // is enabled only for unticketed reservations.
        builder.setPassengerCount(selectedFlightIndex)
                .setFirstFlightId(id)
                .setFlightToChange(changeFlightUIModel.getFlights().get(selectedFlightIndex).getFlightId())
                .setSecondFlight(addOperation)
                .setSingleFlight((changeFlightUIModel.getFlights().size() <= 1))
                .setDepartureDate(date)
                .setPassengerSelection(THYPassengerUtil.countPassengers(reservationDetail.getPassengers()))
                .setDeparturePort(changeFlightUIModel.getOriginPort(selectedFlightIndex))
                .setArrivalPort(changeFlightUIModel.getTargetPort(selectedFlightIndex))
                .setTripType(TripType.ONEWAY)
                .setCabinType(changeFlightUIModel.getCabin().getValue())
                .setReturnEnabled(!reservationDetail.isTicketed());
        pushFragment(new FragTHYAvailabilityFlightListBuilder(builder.build2()).build());
    }

    private void showUpdatedSummary(THYResponseReissueFlightFare updatedFare) {
        // Kept in @State because the confirm and payment handlers read it later; the new flights
        // go in as departures and the reservation's current flights as returns, and flag records
        // whether the reservation is ticketed.
        summaryPaymentUIModel = new FlightSummaryPaymentUIModel.Builder().setPnrInfo(reservationDetail.getPnrInfo())
                .setFlag(reservationDetail.isTicketed())
                .setProcessType(MyTripsProcessType.CHANGE)
                .setPassengers(reservationDetail.getPassengers())
                .setDepartureFlights(updatedFare.getNewFlights())
                .setReturnFlights(reservationDetail.getFlights())
                .setPreviousPayment(updatedFare.getPreviousPayment())
                .setReference(updatedFare.getMsInstallmentText())
                .setRefundPolicy(updatedFare.getFareRules())
                .setFareInfo(updatedFare.getFareInfo())
                .setRefundInfo(updatedFare.getRefundInfo())
                .setFooter(updatedFare.getFareNotes()).build();
        pushFragment(new FragTHYUpdatedSummaryBuilder(summaryPaymentUIModel).build());
    }

    @Override
    public final void onConfirm() {
        // Called when the user chooses quit on the leave prompt, so the whole change flow is
        // closed.
        finish();
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onSuccess(Object response) {
        // The superclass handles the reply first, and then the reply's type selects the next step.
        super.onSuccess(response);
        if (response instanceof THYResponseChangeFlightAirports) {
            // Caches under the flight index of the intent stored when the request was sent, then
            // opens the list for the direction that intent asked for.
            airportsSparseArray.put(lastPortChangeIntent.getFlightIndex(), (THYResponseChangeFlightAirports) response);
            if (lastPortChangeIntent.isDeparture()) {
                showDepartureAirportSelection(lastPortChangeIntent.getFlightIndex(), lastPortChangeIntent.getPort());
            } else {
                showArrivalAirportSelection(lastPortChangeIntent.getFlightIndex(), lastPortChangeIntent.getPort());
            }
        } else if (response instanceof THYResponseReissuePaymentTypes) {
            // Builds the same payment model as onPriceInfoConfirmPaymentEvent, adding the payment
            // types fetched for an unticketed change.
            MyTripsPaymentModel.Builder builder = new MyTripsPaymentModel.Builder().setMsInfoText(summaryPaymentUIModel.getReference())
                    .setProcessType(summaryPaymentUIModel.getProcessType())
                    .setPolicy(summaryPaymentUIModel.getRefundPolicy())
                    .setPaymentTypes(((THYResponseReissuePaymentTypes) response).getPaymentTypes())
                    .setPreviousPayment(summaryPaymentUIModel.getPreviousPayment())
                    .setTicketed(summaryPaymentUIModel.isFlag())
                    .setFareNote(summaryPaymentUIModel.getFooter());
            if (summaryPaymentUIModel.isFlag()) {
                builder.setPriceItem(summaryPaymentUIModel.getRefundInfo().getNetAmount());
            } else {
                builder.setFareInfo(summaryPaymentUIModel.getFareInfo());
            }
            startActivityForResult(ActTHYMyTripsPayment.createIntent(this, builder.build()), 0);
        } else if (response instanceof THYResponseReissueFlightFare) {
            // Fare reply to the request made in onFLightSelected.
            showUpdatedSummary((THYResponseReissueFlightFare) response);
        } else if (response instanceof THYResponseMyTripsResult) {
            // Final result of the finalization requested without payment.
            pushFragment(new FragTHYMyTripsResultBuilder((THYResponseMyTripsResult) response).build());
        }
    }

}
