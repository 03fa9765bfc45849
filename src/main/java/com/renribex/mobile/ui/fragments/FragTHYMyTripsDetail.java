/*
 * Shows one reservation and drives every follow-up action on it. The arguments bundle carries the
 * reservation and the passenger's last name. The views are bound from the reservation, and the
 * action-bar menu, flight rows, fare panel and share button each start either a network request or
 * another screen. Each request registers this fragment as its listener, so replies arrive in
 * onResponse, which hides the loading indicator and dispatches on type, and failures arrive in
 * onError. Screens opened for result with code 0 trigger a reservation reload on success, which
 * comes back through onResponse and reruns the binding. The share button goes through the Let
 * permission aspect, whose closure calls back into shareScreenshot.
 */
package com.renribex.mobile.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.canelmas.let.AskPermission;
import com.canelmas.let.LetAspect;
import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.mea.android.utils.MTSShareIntentHelper;
import com.renribex.mobile.R;
import com.renribex.mobile.models.FlightAdapterModel;
import com.renribex.mobile.models.THYAirportInfo;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYMyTripsFlight;
import com.renribex.mobile.models.THYMyTripsPassenger;
import com.renribex.mobile.models.THYPnrActions;
import com.renribex.mobile.models.THYPnrInfo;
import com.renribex.mobile.models.THYPopupMessage;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.bup.THYRequestBupValidate;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelReservation;
import com.renribex.mobile.network.response.THYBaseResponseModel;
import com.renribex.mobile.network.response.THYResponsePopupMessage;
import com.renribex.mobile.network.response.addflight.THYResponseAddFlightValidate;
import com.renribex.mobile.network.response.addinfant.THYResponseAddInfantValidate;
import com.renribex.mobile.network.response.bup.THYResponseBupValidate;
import com.renribex.mobile.network.response.changeflight.THYResponseChangeFlightValidate;
import com.renribex.mobile.network.response.checkin.THYResponseReservation;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseMilesStatus;
import com.renribex.mobile.network.response.mytrips.THYResponseReservationDetail;
import com.renribex.mobile.network.response.mytrips.THYResponseReservationFare;
import com.renribex.mobile.network.response.payandfly.THYResponseEticket;
import com.renribex.mobile.ui.activities.ActTHYAddFlight;
import com.renribex.mobile.ui.activities.ActTHYAddInfant;
import com.renribex.mobile.ui.activities.ActTHYBusinessUpgrade;
import com.renribex.mobile.ui.activities.ActTHYCancelFlight;
import com.renribex.mobile.ui.activities.ActTHYChangeFlight;
import com.renribex.mobile.ui.activities.ActTHYCheckIn;
import com.renribex.mobile.ui.activities.ActTHYLogin;
import com.renribex.mobile.ui.activities.ActTHYMilesAndSmiles;
import com.renribex.mobile.ui.activities.ActTHYPayAndFlyPayment;
import com.renribex.mobile.ui.activities.ActTHYPrimaryContact;
import com.renribex.mobile.ui.activities.ActTHYWebView;
import com.renribex.mobile.ui.adapters.itemdecorations.FlightSpaceItemDecoration;
import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemCheckInListener;
import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemInfoClickListener;
import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemPassengerClickListener;
import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemTransferInfoListener;
import com.renribex.mobile.ui.dialogs.DialogTHYTransfer;
import com.renribex.mobile.ui.dialogs.DialogValidator;
import com.renribex.mobile.ui.dialogs.PriceInfoDialogFragment;
import com.renribex.mobile.ui.dialogs.flight.MytripsFlightInfoDialog;
import com.renribex.mobile.ui.views.FareInfoLayout;
import com.renribex.mobile.ui.views.PassengerNameView;
import com.renribex.mobile.ui.views.RulesExpandableView;
import com.renribex.mobile.util.ActionBarCustomizer;
import com.renribex.mobile.util.DateUtil;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.MyTripsFlightUtil;
import com.renribex.mobile.util.SharedPreferenceUtil;
import com.renribex.mobile.util.THYScreenShotShareUtil;
import com.renribex.mobile.util.TripType;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Screen for one reservation: binds flights, passengers, fare and rules, and routes every network
 * response through onResponse by its runtime type. A fare response is only requested for
 * unticketed pay-and-fly bookings.
 */
public class FragTHYMyTripsDetail extends THYBaseFragment implements PopupMenu.OnMenuItemClickListener, MTSBaseRequest.MTSErrorListener, MTSBaseRequest.MTSResponseListener, OnFlightItemCheckInListener, OnFlightItemInfoClickListener, OnFlightItemPassengerClickListener, OnFlightItemTransferInfoListener, DialogValidator.DialogValidatorListener, FareInfoLayout.FareInfoLayoutListener, RulesExpandableView.RulesExpandableViewListener {

    // Join point used by the permission aspect around onShareButtonClick
    private static final JoinPoint.StaticPart SHARE_STATIC_PART;

    @BindView(R.id.fragment_mytrips_reservation_timelocal_textview)
    TextView textViewReservationTimeLocal;
    @BindView(R.id.fragment_mytrips_reservation_validdate_textview)
    TextView textViewReservationValidDate;
    @BindView(R.id.mytrips_reservation_container_viewgroup)
    ViewGroup viewGroupReservationContainer;
    @BindView(R.id.fragment_mytrips_passenger_header_textview)
    PassengerNameView passengerNameView;
    @BindView(R.id.fragment_mytrips_passenger_list_recyclerview)
    RecyclerView recyclerViewFlightList;
    @BindView(R.id.fragment_mytrips_fare_fareinfolayout)
    FareInfoLayout fareInfoLayout;
    @BindView(R.id.fragment_mytrips_rules)
    RulesExpandableView viewRules;
    /**
     * Replaced whenever a refreshed detail arrives in onResponse, so every handler below reads
     * whichever reservation was bound last.
     */
    THYResponseReservationDetail reservationDetail;
    /**
     * Set only by a successful fare reply and cleared by a failed one; onInfoClicked and
     * onConfirmClicked read it, so they depend on the price panel appearing only after that reply.
     */
    private THYResponseReservationFare fare;
    /**
     * Sent with the reservation number on both the detail reload and the fare request.
     */
    private String lastName;

    static {
        // Builds the static join point once, when the class loads; onShareButtonClick reuses it on
        // every call to describe that method to the aspect.
        Factory factory = new Factory("FragTHYMyTripsDetail.java", FragTHYMyTripsDetail.class);
        SHARE_STATIC_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "onShareButtonClick", "com.renribex.mobile.ui.fragments.FragTHYMyTripsDetail", "", "", "",
                "void"), 549);
        FragTHYMyTripsDetail.class.getSimpleName();
    }

    /**
     * The two bundle keys must match the ones onCreate reads back; the bundle survives fragment
     * recreation, unlike constructor fields.
     */
    public static FragTHYMyTripsDetail newInstance(THYResponseReservationDetail reservationDetail, String lastName) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("reservationDetail", reservationDetail);
        bundle.putString("lastName", lastName);
        FragTHYMyTripsDetail fragTHYMyTripsDetail = new FragTHYMyTripsDetail();
        fragTHYMyTripsDetail.setArguments(bundle);
        return fragTHYMyTripsDetail;
    }

    /**
     * Needs the arguments set by newInstance; without them getArguments returns null and this
     * fails.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reservationDetail = getArguments().getParcelable("reservationDetail");
        lastName = getArguments().getString("lastName");
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.layout_frag_mytrips_detail;
    }

    @Override
    protected final void initViews(View root) {
        // Runs once on view binding. A refreshed detail in onResponse repeats these same four
        // steps against the new model.
        viewRules.setPolicy(reservationDetail.getRefundCancelPolicy());
        viewRules.setListener(this);
        bindReservation(reservationDetail);
        configureFareInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave the current data alone. Only a successful return
        // reloads the reservation.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // Every startActivityForResult here uses code 0: business upgrade, add infant,
                // change flight, add flight, cancel flight and primary contact. A success from any
                // of them lands here and refetches the detail, which onResponse rebinds.
                case 0:
                    showLoading();
                    RequestManager.requestReservationDetail(getContext(), lastName, reservationDetail.getPnrInfo().getReservationNumber(), this, this, this);
            }
        }
    }

    private void configureFareInfo() {
        fareInfoLayout.setListener(this);
        fareInfoLayout.setDetailsGravity(Gravity.RIGHT);
        // Picks one of three panel states: hidden for a ticketed reservation, a loading animation
        // plus a fare request for an unticketed pay-and-fly one, and a warning text for any other
        // unticketed one.
        if (reservationDetail.isTicketed()) {
            fareInfoLayout.setVisibility(View.GONE);
        } else if (reservationDetail.getPnrActions().isPayAndFly()) {
            fareInfoLayout.showAnimationContainer();
            // The reply fills the panel in onResponse. Until it arrives, fare stays null.
            RequestManager.requestReservationFare(getContext(), lastName, reservationDetail.getPnrInfo().getReservationNumber(), this, this, this);
        } else {
            fareInfoLayout.setErrorText(getString(R.string.mytrips_warning_online_book));
            fareInfoLayout.showErrorText();
        }
    }

    /**
     * The PNR part reads the parameter, but the passenger and flight parts read the field. Callers
     * therefore assign the field before calling, as onResponse does.
     */
    private void bindReservation(THYResponseReservationDetail details) {
        THYPnrInfo pnrInfo = details.getPnrInfo();

        if (details.isTicketed()) {
            viewGroupReservationContainer.setVisibility(View.GONE);
        } else {
            textViewReservationTimeLocal.setText(getString(R.string.mytrips_pnrdetail_localtime, pnrInfo.getDepartureCity()));
            // Reformats the PNR date limit between the two date format strings, then shows it
            // together with the separate time limit.
            String date = DateUtil.convertDateFormat(getString(R.string.format_date_pretty_ui), getString(R.string.format_mw_date), pnrInfo.getDateLimit());
            textViewReservationValidDate.setText(getString(R.string.format_mytripsdetail_reservationvalid_date, date, pnrInfo.getTimeLimit()));
        }
        ArrayList<THYMyTripsPassenger> passengerList = details.getPassengers();
        if (reservationDetail.isTicketed()) {
            passengerNameView.setVisibility(View.GONE);
        } else {
            passengerNameView.setPassengers(passengerList);
        }

        recyclerViewFlightList.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewFlightList.addItemDecoration(new FlightSpaceItemDecoration(getContext()));
        // Row clicks come back to this fragment's listener methods, so the adapter owns no actions
        // of its own.
        FlightAdapterModel flightAdapterModel = new FlightAdapterModel.Builder()
                .flightList(reservationDetail.getFlights())
                .isTicketed(reservationDetail.isTicketed())
                .passengerList(reservationDetail.getPassengers())
                .passengerClickListener(this)
                .flightItemCheckInListener(this)
                .listenerFlightInfoClick(this)
                .transferInfoListener(this)
                .build();
        recyclerViewFlightList.setAdapter(MyTripsFlightUtil.createAdapter(flightAdapterModel));
    }

    @Override
    protected final void beforeBindViews() {
        // The header shows the reservation number, and the back icons use the standard navigation.
        final ActionBarCustomizer customizer = ActionBarCustomizer.forFragment(this)
                .useStandardNavigation()
                .setCustomLayout(R.layout.layout_actionbar_transparent_share_and_menu)
                .applyThemeBackground()
                .setHeaderFormatted(R.id.ab_header, R.string.mytrips_pnrdetail_actionbartitle, reservationDetail.getPnrInfo().getReservationNumber())
                .setBackNavigationIds(R.id.actionbar_icon, R.id.actionbar_back);
        final PopupMenu menu = customizer.createOverflowMenu(R.id.actionbar_menu, R.menu.mytrips_detail, this);
        final Menu menuItems = menu.getMenu();
        customizer.setViewClickListener(R.id.actionbar_menu, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the login status is exactly "LOGIN" or "LOGOUT", the menu is replaced by a
                // warning dialog whose confirm goes to onConfirm. Any other status, including
                // null, opens the menu.
                if (isLoggedIn() || TextUtils.equals("LOGOUT", reservationDetail.getPnrActions().getLoginStatus())) {
                    new DialogValidator(getActivity(), getString(reservationDetail.isTicketed() ? R.string.mytrips_award_login_warning_ticket : R.string.mytrips_award_login_warning_reservation), getString(R.string.s_ok), getString(R.string.cancel), FragTHYMyTripsDetail.this).show();
                } else {
                    menu.show();
                }
            }
        });
        customizer.setViewClickListener(R.id.actionbar_share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareButtonClick();
            }
        });
        THYPnrActions pnrActions = reservationDetail.getPnrActions();
        // Each item's enabled state comes straight from the server's action flags. Cancel is
        // enabled if either full or partial cancellation is allowed.
        menuItems.findItem(R.id.menu_mytrips_detail_changereservation).setEnabled(pnrActions.isChangeFlight());
        menuItems.findItem(R.id.menu_mytrips_detail_cancelreservation).setEnabled(pnrActions.isFullCancelFlight() || pnrActions.isPartialCancelFlight());
        menuItems.findItem(R.id.menu_mytrips_detail_addflight).setEnabled(pnrActions.isAddFlight());
        menuItems.findItem(R.id.menu_mytrips_detail_addbaby).setEnabled(pnrActions.isAddBaby());
        menuItems.findItem(R.id.menu_mytrips_detail_editprimarycontact).setEnabled(pnrActions.isEditPrimaryContact());
        // Ticketed bookings keep the same item ids, so onMenuItemClick handles them the same way;
        // only the labels switch to flight wording.
        if (reservationDetail.isTicketed()) {
            menuItems.findItem(R.id.menu_mytrips_detail_changereservation).setTitle(R.string.mytrips_detail_menu_changeflight);
            menuItems.findItem(R.id.menu_mytrips_detail_cancelreservation).setTitle(R.string.mytrips_detail_menu_cancelflight);
        }
    }

    @Override
    public final void onResponse(Object response) {
        // Runs before any branch, so every reply clears the indicator, including types with no
        // branch of their own.
        hideLoading();
        // Every reply is cast to THYBaseResponseModel, so each response type passed here must
        // extend it. A non-empty message is treated as an error whatever the type, before any type
        // dispatch.
        if (!TextUtils.isEmpty(((THYBaseResponseModel) response).getMessage())) {
            // A failed fare reply also drops any earlier fare and hides the panel, so the info and
            // pay buttons can no longer be reached.
            if (response instanceof THYResponseReservationFare) {
                fare = null;
                // Skips the view update when the bound layout reference is null.
                if (fareInfoLayout != null) {
                    fareInfoLayout.setVisibility(View.GONE);
                }
            }
            showErrorMessage(((THYBaseResponseModel) response).getMessage());
        } else if (response instanceof THYResponseReservationFare) {
            fare = (THYResponseReservationFare) response;
            if (fareInfoLayout != null) {
                fareInfoLayout.setTitle(getString(R.string.total_price));
                // Concatenates without formatting: a total of 250 and currency TRY show as "250
                // TRY".
                fareInfoLayout.setAmount(fare.getTotalPrice() + " " + fare.getCurrency());
                fareInfoLayout.setButtonConfirmText(getString(R.string.pay));
                fareInfoLayout.showPriceContainer();
            }
        } else if (response instanceof THYResponseBupValidate) {
            // Opened with code 0, so a successful upgrade reloads the reservation through
            // onActivityResult.
            startActivityForResult(ActTHYBusinessUpgrade.createIntent(getActivity(), reservationDetail.getPnrInfo(), (THYResponseBupValidate) response), 0);
        } else if (response instanceof THYResponseEticket) {
            THYResponseEticket eticket = (THYResponseEticket) response;
            FragTHYReservationEticket fragTHYReservationEticket = FragTHYReservationEticket.newInstance(eticket.issueDate, eticket.issuance, eticket.serialNo, eticket.passengerInfo, eticket.fareInfo, eticket.tickets, eticket.pnrCode);
            // Added to the back stack under the same tag, so Back returns to this detail screen.
            getFragmentManager().beginTransaction().replace(R.id.container, fragTHYReservationEticket, "reservationETicket").addToBackStack("reservationETicket").commit();
        } else if (response instanceof THYResponseReservation) {
            // Check-in reuses the request built from the first passenger, the same one
            // onCheckInAll sent.
            startActivity(ActTHYCheckIn.createIntent(getActivity(), buildReservationRequest(), (THYResponseReservation) response));
        } else if (response instanceof THYResponseMilesStatus) {
            THYResponseMilesStatus milesStatus = (THYResponseMilesStatus) response;
            // The status is stored under "milesStatus" for the next screen, and this activity is
            // then finished.
            SharedPreferenceUtil.getInstance().putObject(getContext(), "milesStatus", milesStatus);
            startActivity(ActTHYMilesAndSmiles.getStartIntent(getContext()));
            getActivity().finish();
        } else if (response instanceof THYResponseReservationDetail) {
            // A reload replaces the field first, because bindReservation and configureFareInfo
            // read it, then repeats the initViews steps.
            reservationDetail = (THYResponseReservationDetail) response;
            viewRules.setPolicy(reservationDetail.getRefundCancelPolicy());
            viewRules.setListener(this);
            bindReservation(reservationDetail);
            configureFareInfo();
        } else if (response instanceof THYResponseAddInfantValidate) {
            startActivityForResult(ActTHYAddInfant.newIntent(getActivity(), reservationDetail, (THYResponseAddInfantValidate) response), 0);
        } else if (response instanceof THYResponseChangeFlightValidate) {
            startActivityForResult(ActTHYChangeFlight.createIntent(getActivity(), (THYResponseChangeFlightValidate) response, reservationDetail), 0);
        } else if (response instanceof THYResponseAddFlightValidate) {
            startActivityForResult(ActTHYAddFlight.newIntent(getActivity(), (THYResponseAddFlightValidate) response, reservationDetail), 0);
        } else if (response instanceof THYResponsePopupMessage) {
            THYResponsePopupMessage popupMessage = ((THYResponsePopupMessage) response);
            // A reply with no popup goes straight to cancellation. Otherwise the user must confirm
            // a non-cancellable dialog first.
            if (popupMessage.getPopupMessage() == null) {
                startActivityForResult(ActTHYCancelFlight.createIntent(getActivity(), reservationDetail), 0);
            } else {
                THYPopupMessage okDialog = popupMessage.getPopupMessage();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                if (!TextUtils.isEmpty(okDialog.getTitle())) builder.setTitle(okDialog.getTitle());
                // The negative button is added only when a title is given; its null listener just
                // dismisses the dialog.
                if (!TextUtils.isEmpty(okDialog.getCancelButtonTitle())) builder.setNegativeButton(okDialog.getCancelButtonTitle(), null);
                builder.setMessage(okDialog.getMessage())
                        .setCancelable(false)
                        .setPositiveButton(okDialog.getDoneButtonTitle(), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                startActivityForResult(ActTHYCancelFlight.createIntent(getActivity(), reservationDetail), 0);
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    public final void onError(MTSError errorMessage) {
        // Clears the indicator that the request's caller showed, so a failed request never leaves
        // it spinning.
        hideLoading();
        showErrorMessage(errorMessage.message);
    }

    @OnClick(R.id.fragment_mytrips_reservation_addtocalendar_button)
    void onCalendarButtonClick() {
        // Adds the first segment to the device calendar; showFlightDetails does no more than that.
        showFlightDetails(MyTripsFlightUtil.getFirstSegment(reservationDetail));
    }

    @Override
    public final void onItemInfoClicked(int segmentNo, Object item) {
        // Items of any other type are ignored.
        if (item instanceof THYMyTripsFlight) {
            new MytripsFlightInfoDialog(getContext(), (THYMyTripsFlight) item).show();
        }
    }

    @Override
    public final void onAirportInfoClicked(THYAirportInfo info) {
        // Shows the same transfer dialog as onTransferInfoClicked.
        new DialogTHYTransfer(getActivity(), info.getHeader(), info.getText()).show();
    }

    // Woven form: the Let aspect asks for the permission before the screenshot is shared
    @AskPermission("android.permission.WRITE_EXTERNAL_STORAGE")
    void onShareButtonClick() {
        try {
            // The join point names this fragment as both the executing object and the target. The
            // closure reads it back from index 0 of its state array.
            JoinPoint joinPoint = Factory.makeJP(SHARE_STATIC_PART, this, this);
            LetAspect aspect = LetAspect.aspectOf();
            Object[] closureState = {this, joinPoint};
            // Hands the closure to the Let aspect, which runs it to carry out the share.
            aspect.annotatedMethods(new MyTripsShareScreenshotClosure(closureState).linkClosureAndJoinPoint(69904), this);
        } catch (Throwable throwable) {
            // Checked throwables from the aspect pass through unwrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Static so the closure can call it with the fragment held in its state. It captures the
     * fragment to a file and opens a share chooser; if no app can receive it, an error message is
     * shown instead.
     */
    static final void shareScreenshot(FragTHYMyTripsDetail thyMyTripsDetail) {
        try {
            thyMyTripsDetail.startActivity(THYScreenShotShareUtil.createShareIntent(thyMyTripsDetail.getContext(), THYScreenShotShareUtil.captureFragmentToFile(thyMyTripsDetail)));
        } catch (MTSShareIntentHelper.NoAppForShareException e) {
            thyMyTripsDetail.showErrorResId(R.string.fsd_no_gallery_app_installed);
        }
    }

    /**
     * Fed entirely from fare, so it relies on a successful fare reply having arrived. The trip
     * type is passed as null.
     */
    @Override
    public final void onInfoClicked() {
        PriceInfoDialogFragment.Builder builder = new PriceInfoDialogFragment.Builder();
        builder.setContext(getActivity())
                .setTotalPrice(fare.getTotalPrice())
                .setTaxFee(fare.getTotalTax())
                .setTaxCurrency(fare.getCurrency())
                .setPassengers(fare.getPassengerFareInfos())
                .setYrFee(fare.getYrTax())
                .setServiceFee(fare.getServiceFee())
                .setTripType((TripType) null)
                .build()
                .show();
    }

    /**
     * Wired to the panel's "pay" button and passes every fare figure on to the payment screen.
     */
    @Override
    public final void onConfirmClicked() {
        startActivity(ActTHYPayAndFlyPayment.createIntent(getContext(), fare.getTotalPrice(), fare.getCurrency(), fare.getTotalTax(), fare.getYrTax(), fare.getServiceFee(), fare.getPassengerFareInfos()));
    }

    /**
     * Uses only the first e-ticket number, so the passenger needs at least one. The reply opens
     * the e-ticket fragment in onResponse.
     */
    @Override
    public final void onPassengerClicked(Object passenger, THYMyTripsPassenger passengerItem) {
        showLoading();
        RequestManager.requestEticket(passengerItem.geteTicketNumbers().get(0), passengerItem.getLastName(), getActivity(), this, this, this);
    }

    @Override
    public final void onCheckInAll() {
        // The reply is a THYResponseReservation, which opens check-in in onResponse.
        showLoading();
        RequestManager.requestReservation(getActivity(), this, this, this, buildReservationRequest());
    }

    /**
     * A single segment's button adds that segment to the calendar; it sends no request.
     */
    @Override
    public final void onCheckInClicked(int segmentNo) {
        showFlightDetails(MyTripsFlightUtil.getSegment(reservationDetail, segmentNo));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Items that start a request show loading first. onResponse or onError hides it again.
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.menu_mytrips_detail_changereservation:
                result = true;
                showLoading();
                RequestManager.requestChangeFlightValidate(getActivity(), this, this, this);
                break;
            case R.id.menu_mytrips_detail_cancelreservation:
                // When every flight has already departed, only a warning is shown and nothing is
                // requested, yet the click still counts as handled.
                if (MyTripsFlightUtil.allDeparted(reservationDetail.getFlights())) {
                    ErrorDialogUtil.showErrorDialog(getActivity(), getString(R.string.cancelflight_warning));
                } else {
                    showLoading();
                    RequestManager.requestPnrCheck(getActivity(), this, this, this);
                }
                result = true;
                break;
            case R.id.menu_mytrips_business_upgrade:
                showLoading();
                // Unlike the other requests, a class-name string takes the third argument here.
                // The reply still arrives in onResponse as a THYResponseBupValidate.
                RequestManager.requestBupValidate(getActivity(), this, this, THYRequestBupValidate.class.getSimpleName());
                result = true;
                break;
            case R.id.menu_mytrips_detail_addflight:
                showLoading();
                RequestManager.requestAddFlightValidate(getActivity(), this, this, this);
                result = true;
                break;
            case R.id.menu_mytrips_detail_addbaby:
                showLoading();
                RequestManager.requestAddInfantValidate(getActivity(), this, this, this);
                result = true;
                break;
            case R.id.menu_mytrips_detail_editprimarycontact:
                // Opens directly with no validation request, and still reloads on success through
                // code 0.
                startActivityForResult(ActTHYPrimaryContact.createIntent(getActivity(), reservationDetail), 0);
                result = true;
                break;
            default:
                // Ids this switch does not know fall back to the fragment's options handling.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Reached from the login warning dialog. With status "LOGIN" it opens login and finishes;
     * otherwise (the "LOGOUT" case) it requests the miles status, handled in onResponse.
     */
    @Override
    public final void onConfirm() {
        if (isLoggedIn()) {
            startActivity(ActTHYLogin.createIntent(getContext()));
            getActivity().finish();
        } else {
            RequestManager.requestMilesStatus(getContext(), this, this, this);
        }
    }

    /**
     * Declining the login warning only dismisses the dialog.
     */
    @Override
    public final void onCancel() {

    }

    @Override
    public final void onFareNoteClicked(String url) {
        startActivity(ActTHYWebView.createIntent(getActivity(), url));
    }

    private THYRequestModelReservation buildReservationRequest() {
        // Uses the first passenger's names, so the reservation needs at least one passenger. The
        // fourth argument is always an empty string.
        THYRequestModelReservation model = new THYRequestModelReservation(reservationDetail.getPassengers().get(0).getFirstName(),
                reservationDetail.getPassengers().get(0).getLastName(),
                reservationDetail.getPnrInfo().getReservationNumber(),
                "");
        return model;
    }

    final boolean isLoggedIn() {
        // True only for the exact status "LOGIN". TextUtils.equals gives false for a null status
        // rather than throwing.
        return TextUtils.equals("LOGIN", reservationDetail.getPnrActions().getLoginStatus());
    }

    private void showFlightDetails(THYFlightDetails segment) {
        MyTripsFlightUtil.addToCalendar(getActivity(), segment, reservationDetail.getPnrInfo());
    }

    @Override
    public final void onTransferInfoClicked(THYAirportInfo info) {
        new DialogTHYTransfer(getActivity(), info.getHeader(), info.getText()).show();
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, the cast has no effect at run time and the original throwable
        // propagates unchanged. The return type lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
