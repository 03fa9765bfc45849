/*
 * Drives the add-flight wizard on top of the base manage-flight activity: a landing fragment, then
 * an availability search, an updated summary, and then either a price info screen or a
 * payment-type request, ending in the payment activity or a finalization result fragment. Steps
 * are chained by event bus subscriptions and by handleResponse, which reacts to reissue fare,
 * payment-type and result responses. reservationDetail comes from the launching intent.
 * summaryModel is built in showUpdatedSummary, and the confirm and payment handlers read it, so
 * the summary step must run before any of them.
 */
package com.renribex.mobile.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renribex.mobile.R;
import com.renribex.mobile.events.AddFlightSearchFlightClickEvent;
import com.renribex.mobile.events.ConfirmPriceInfoPaymentEvent;
import com.renribex.mobile.events.ConfirmPriceInfoWithoutPaymentEvent;
import com.renribex.mobile.events.FlightSelectionCompleteEvent;
import com.renribex.mobile.events.UpdatedSummaryConfirmClickEvent;
import com.renribex.mobile.models.MyTripsPaymentModel;
import com.renribex.mobile.models.MyTripsProcessType;
import com.renribex.mobile.models.ReissueOperationType;
import com.renribex.mobile.models.THYPort;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.model.mytrips.THYRequestModelReissueFinalization;
import com.renribex.mobile.network.response.addflight.THYResponseAddFlightValidate;
import com.renribex.mobile.network.response.mytrips.THYResponseMyTripsResult;
import com.renribex.mobile.network.response.mytrips.THYResponseReissueFlightFare;
import com.renribex.mobile.network.response.mytrips.THYResponseReissuePaymentTypes;
import com.renribex.mobile.network.response.mytrips.THYResponseReservationDetail;
import com.renribex.mobile.ui.dialogs.DialogValidator;
import com.renribex.mobile.ui.dialogs.passenger.PassengerSelection;
import com.renribex.mobile.ui.fragments.FragTHYAddFlightLanding;
import com.renribex.mobile.ui.fragments.FragTHYAvailabilityFlightList;
import com.renribex.mobile.ui.fragments.FragTHYAvailabilityFlightListBuilder;
import com.renribex.mobile.ui.fragments.FragTHYBookingMain;
import com.renribex.mobile.ui.fragments.FragTHYMyTripsResultBuilder;
import com.renribex.mobile.ui.fragments.FragTHYPriceInfoBuilder;
import com.renribex.mobile.ui.fragments.FragTHYUpdatedSummaryBuilder;
import com.renribex.mobile.ui.model.FlightSummaryPaymentUIModel;
import com.renribex.mobile.ui.model.availability.AddFlightAvailabilityViewModel;
import com.renribex.mobile.util.TripType;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

public class ActTHYAddFlight extends ActTHYBaseManageFlight implements DialogValidator.DialogValidatorListener,
        FragTHYBookingMain.OnActionBarLogoClickedListener
{
    /**
     * Passed as the request tag to both RequestManager calls in this class.
     */
    private final static String tag = ActTHYAddFlight.class.getSimpleName();

    /**
     * Read from the intent in every onCreate, including after recreation, because the field itself
     * is not saved in the state bundle.
     */
    private THYResponseReservationDetail reservationDetail;
    /**
     * Set only in showUpdatedSummary; it is null until a fare has been shown, so
     * onSummaryConfirmEvent, the payment handlers and the payment-type branch of handleResponse
     * depend on that step having run.
     */
    private FlightSummaryPaymentUIModel summaryModel;

    /**
     * Both responses go in as extras under the keys that onCreate reads back with getParcelable,
     * so the key strings here and there must match.
     */
    public static Intent newIntent(final Context context, final THYResponseAddFlightValidate response, final THYResponseReservationDetail reservationDetail)
    {
        Intent intent = new Intent(context, ActTHYAddFlight.class);
        intent.putExtra("keyResponseAddValidate", response);
        intent.putExtra("keyResponseReservationDetail", reservationDetail);
        return intent;
    }


    @Override
    protected final int getTitleResId()
    {
        return R.string.add_flight_title;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        reservationDetail = getIntent().getExtras().getParcelable("keyResponseReservationDetail");

        // The landing fragment is created only on first creation; after recreation the fragment
        // manager restores it under the same tag.
        if (savedInstanceState == null)
        {
            FragTHYAddFlightLanding fragTHYAddFlightLanding = FragTHYAddFlightLanding.newInstance(getIntent().getExtras()
                            .<THYResponseAddFlightValidate> getParcelable("keyResponseAddValidate"),
                    reservationDetail);
            // The "FragBooking" tag is the one onBackPressed looks up, so changing it here breaks
            // the back-press check.
            replaceFragment(fragTHYAddFlightLanding, false, R.id.frag_container_base, true, "FragBooking");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Both payment launches use request code 0, so a successful payment closes this flow and
        // passes RESULT_OK on to the caller.
        if((RESULT_OK == resultCode) && (requestCode == 0))
        {
            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    public void onBackPressed()
    {
        // The lookup relies on the landing fragment having been added under this tag in onCreate.
        final FragTHYAddFlightLanding landing = (FragTHYAddFlightLanding) getSupportFragmentManager()
                .findFragmentByTag("FragBooking");
        // The lose-progress dialog appears only while the landing fragment is visible and its
        // startWizard returns true; in every other case, such as a pushed fragment being on top,
        // the default back handling runs.
        if(landing.isVisible() && landing.startWizard())
        {
            // This activity is the dialog's listener: onConfirm finishes the activity and onCancel
            // does nothing.
            DialogValidator dialogValidator = new DialogValidator(this, getString(R.string.mytrips_warning_lose_popup),
                    getString(R.string.quit), getString(R.string.cancel), this);
            dialogValidator.show();
        }
        else
        {
            super.onBackPressed();
        }
    }


    @Subscribe
    public void onSearchFlightClick(AddFlightSearchFlightClickEvent addFlightSearchFlightClickEvent)
    {
        PassengerSelection selection = addFlightSearchFlightClickEvent.getPassengerSelection();

        // Departure and arrival ports are reversed
        THYPort departurePort = addFlightSearchFlightClickEvent.getArrivalPort();
        THYPort arrivalPort = addFlightSearchFlightClickEvent.getDeparturePort();
        Date departureDate = addFlightSearchFlightClickEvent.getDepartureDate();
        String cabinType = addFlightSearchFlightClickEvent.getCabinType();

        // Builds a one-way, single-flight search from the swapped ports, offering return only when
        // the reservation is not ticketed; the result of build2 is cast back to
        // AddFlightAvailabilityViewModel.
        AddFlightAvailabilityViewModel addFlightAvailabilityViewModel = (AddFlightAvailabilityViewModel) new AddFlightAvailabilityViewModel.Builder()
                .setSingleFlight(true)
                .setReturnEnabled(!reservationDetail.isTicketed())
                .setDeparturePort(departurePort)
                .setArrivalPort(arrivalPort)
                .setDepartureDate(departureDate)
                .setPassengerSelection(selection)
                .setCabinType(cabinType)
                .setTripType(TripType.ONEWAY)
                .build2();

        FragTHYAvailabilityFlightList fragAvailabilityFlightList = new FragTHYAvailabilityFlightListBuilder(addFlightAvailabilityViewModel).build();

        pushFragment(fragAvailabilityFlightList);
    }


    @Subscribe
    public void onFlightSelectionComplete(FlightSelectionCompleteEvent flightSelectionCompleteEvent)
    {
        // A reissue fare can also reach showUpdatedSummary through handleResponse, and both paths
        // build the same summary.
        showUpdatedSummary(flightSelectionCompleteEvent.getReissueFare());
    }


    private void showUpdatedSummary(THYResponseReissueFlightFare reissueFare)
    {
        // Each call replaces the previous summaryModel, so choosing another flight changes the
        // data that the later steps read. The flag carries the ticketed status, the new flights go
        // in as departure flights, the reservation's existing flights go in as return flights, and
        // the added flight id becomes the headline.
        summaryModel = new FlightSummaryPaymentUIModel.Builder()
                .setPnrInfo(reservationDetail.getPnrInfo())
                .setFlag(reservationDetail.isTicketed())
                .setProcessType(MyTripsProcessType.ADD)
                .setPassengers(reservationDetail.getPassengers())
                .setDepartureFlights(reissueFare.getNewFlights())
                .setReturnFlights(reservationDetail.getFlights())
                .setPreviousPayment(reissueFare.getPreviousPayment())
                .setReference(reissueFare.getMsInstallmentText())
                .setRefundPolicy(reissueFare.getFareRules())
                .setFareInfo(reissueFare.getFareInfo())
                .setRefundInfo(reissueFare.getRefundInfo())
                .setHeadline(reissueFare.getAddedFlightId())
                .setFooter(reissueFare.getFareNotes())
                .build();
        pushFragment(new FragTHYUpdatedSummaryBuilder(summaryModel).build());
    }


    @Subscribe
    public void onSummaryConfirmEvent(UpdatedSummaryConfirmClickEvent updatedSummaryConfirmClickEvent)
    {
        // Ticketed reservations go straight to the price info screen. Unticketed ones first fetch
        // reissue payment types, and that response is handled in handleResponse, which opens the
        // payment activity.
        if(summaryModel.isFlag())
        {
            pushFragment(new FragTHYPriceInfoBuilder(summaryModel).build());
        }
        else
        {
            showLoading();
            RequestManager.requestReissuePaymentTypes(this, this, this,
                ReissueOperationType.ADD, tag);
        }
    }


    @Subscribe
    public void onPriceInfoConfirmPaymentEvent(ConfirmPriceInfoPaymentEvent confirmPriceInfoPaymentEvent)
    {
        // Differs from the payment-type branch of handleResponse only in that it passes no payment
        // types.
        MyTripsPaymentModel.Builder myTripsModel = new MyTripsPaymentModel.Builder()
                .setMsInfoText(summaryModel.getReference())
                .setProcessType(summaryModel.getProcessType())
                .setPolicy(summaryModel.getRefundPolicy())
                .setPreviousPayment(summaryModel.getPreviousPayment())
                .setTicketed(summaryModel.isFlag())
                .setFareNote(summaryModel.getFooter());
        // When ticketed, only the refund info's net amount is passed as the price item; otherwise
        // the full fare info is passed.
        if(summaryModel.isFlag())
        {
            myTripsModel.setPriceItem(summaryModel.getRefundInfo().getNetAmount());
        }
        else
        {
            myTripsModel.setFareInfo(summaryModel.getFareInfo());
        }
        // Request code 0 matches the check in onActivityResult, so a successful payment also
        // finishes this activity.
        startActivityForResult(ActTHYMyTripsPayment.createIntent(this, myTripsModel.build()), 0);
    }


    @Subscribe
    public void onPriceInfoConfirmWithoutPaymentEvent(ConfirmPriceInfoWithoutPaymentEvent confirmPriceInfoWithoutPaymentEvent)
    {
        showLoading();
        // The finalization response arrives in handleResponse as a THYResponseMyTripsResult and is
        // shown there as the result fragment.
        RequestManager.requestReissueFinalization(this, this, this,
                new THYRequestModelReissueFinalization(-1),
                ReissueOperationType.ADD, tag);
    }


    @Override
    public final void onConfirm()
    {
        finish();
    }


    @Override
    public final void onCancel()
    {
        // Do nothing
    }


    /**
     * Required by the booking-main listener; logo taps have no effect in this activity.
     */
    @Override
    public final void onLogoClicked()
    {
        // Do nothing
    }


    @Override
    public final void handleResponse(Object object)
    {
        // super runs first for every response. The response type then picks the next step, and any
        // other type gets only the base handling.
        super.handleResponse(object);
        if(object instanceof THYResponseReissueFlightFare)
        {
            showUpdatedSummary((THYResponseReissueFlightFare) object);
        }
        else if(object instanceof THYResponseReissuePaymentTypes)
        {
            // Builds the same model as onPriceInfoConfirmPaymentEvent plus the fetched payment
            // types. Payment types are requested only when summaryModel.isFlag() is false, so the
            // fare-info branch below is the one taken.
            MyTripsPaymentModel.Builder myTripsModel = new MyTripsPaymentModel.Builder()
                    .setMsInfoText(summaryModel.getReference())
                    .setProcessType(summaryModel.getProcessType())
                    .setPolicy(summaryModel.getRefundPolicy())
                    .setPaymentTypes(((THYResponseReissuePaymentTypes) object).getPaymentTypes())
                    .setPreviousPayment(summaryModel.getPreviousPayment())
                    .setTicketed(summaryModel.isFlag())
                    .setFareNote(summaryModel.getFooter());
            if(summaryModel.isFlag())
            {
                myTripsModel.setPriceItem(summaryModel.getRefundInfo().getNetAmount());
            }
            else
            {
                myTripsModel.setFareInfo(summaryModel.getFareInfo());
            }
            startActivityForResult(ActTHYMyTripsPayment.createIntent(this, myTripsModel.build()), 0);
        }
        else if(object instanceof THYResponseMyTripsResult)
        {
            // Pushes the outcome of the request sent from onPriceInfoConfirmWithoutPaymentEvent as
            // the closing fragment of the flow.
            pushFragment(new FragTHYMyTripsResultBuilder((THYResponseMyTripsResult)object).build());
        }
    }
}
