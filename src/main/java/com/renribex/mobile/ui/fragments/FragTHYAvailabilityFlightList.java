/*
 * A fragment that searches flight availability for a route, lets the user pick a departure and,
 * for round trips, a return flight, and then requests the fare for that choice. onResume uses the
 * view model's selections to decide which leg to show, and the load methods send a search whose
 * reply lands in onResponse and fills the list adapter. A tapped row arrives in onFlightSelected,
 * which either stores the departure and animates over to the return list or calls
 * requestSelectedFlightFare. The fare reply goes to one of two listeners: the normal one opens the
 * summary fragment, and the reissue one fills the fare panel whose confirm button posts an event.
 * availabilityViewModel holds ports, dates and selections, and returnMode records which leg's list
 * is on screen; both are read by nearly every callback.
 */
package com.renribex.mobile.ui.fragments;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.lorberix.mea.android.utils.MTSListUtils;
import com.renribex.mobile.R;
import com.renribex.mobile.core.THYApplication;
import com.renribex.mobile.events.FlightSelectedEvent;
import com.renribex.mobile.events.FlightSelectionCompleteEvent;
import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.models.THYFlightListItemModel;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.response.THYResponseAvailability;
import com.renribex.mobile.network.response.THYResponseFlightFare;
import com.renribex.mobile.network.response.mytrips.THYResponseReissueFlightFare;
import com.renribex.mobile.ui.adapters.THYAvailableFlightsListAdapter;
import com.renribex.mobile.ui.adapters.THYFlightListDateSelectionAdapter;
import com.renribex.mobile.ui.dialogs.PriceInfoDialogFragment;
import com.renribex.mobile.ui.dialogs.flight.FlightSelectionListener;
import com.renribex.mobile.ui.interfaces.OnFlightDisableListener;
import com.renribex.mobile.ui.interfaces.OnSortTypeListener;
import com.renribex.mobile.ui.model.FlightDatesArrayIndexWrapper;
import com.renribex.mobile.ui.model.THYFlightListItemModelWrapper;
import com.renribex.mobile.ui.model.availability.AvailabilityViewModel;
import com.renribex.mobile.ui.views.FareInfoLayout;
import com.renribex.mobile.ui.views.StopoverView;
import com.renribex.mobile.ui.views.THYSortTypeSelectorView;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.FlightListSortUtil;
import com.renribex.mobile.util.LanguageType;
import com.renribex.mobile.util.THYAirportsUtil;
import com.tjerkw.slideexpandable.library.SlideExpandableListAdapter;

import icepick.State;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is itself the listener for search replies and failures, row taps, disabled rows,
 * sort changes, date-wheel scrolling, action bar clicks and the fare panel's buttons, so every
 * callback changes the same shared fields.
 */
@FragmentWithArgs
public class FragTHYAvailabilityFlightList extends THYBaseFragment implements View.OnClickListener, OnWheelScrollListener,
        MTSBaseRequest.MTSErrorListener, MTSBaseRequest.MTSResponseListener<THYResponseAvailability>, FlightSelectionListener,
        OnFlightDisableListener, OnSortTypeListener, FareInfoLayout.FareInfoLayoutListener {
    /**
     * Used as the back-stack name when the summary fragment replaces this one.
     */
    private static final String TAG = FragTHYAvailabilityFlightList.class.getSimpleName();

    @BindView(R.id.fl_progressBar)
    ImageView ivProgressBar;

    @BindView(R.id.fl_progress_text)
    MTSTextView tvProgressText;

    /**
     * Strip showing the chosen departure while the return list is on screen; tapping it returns to
     * the departure list.
     */
    @BindView(R.id.fl_selReturn)
    LinearLayout llSelectedDepartureFlight;

    @BindView(R.id.fl_selReturn_container)
    LinearLayout llSelectedDepartureFlightContainer;

    @BindView(R.id.fl_currentListSelection)
    MTSTextView tvFlightSelectionInfo;

    @BindView(R.id.fl_selReturn_flightLogo)
    NetworkImageView nivSelectedDepartureFlightLogo;

    @BindView(R.id.fl_selReturn_departureTime)
    MTSTextView tvSelectedDepartureFlightDepartureTime;

    @BindView(R.id.fl_selReturn_arrivalTime)
    MTSTextView tvSelectedDepartureFlightArrivalTime;

    @BindView(R.id.fl_selReturn_arrivalDayDifference)
    MTSTextView tvSelectedDepartureFlightArrivalDayDifference;

    @BindView(R.id.fl_selReturn_stopoverView)
    StopoverView sovSelectedDepartureFlightStopover;

    /**
     * Price panel shown only in the reissue flow: first as a waiting animation, then with the
     * amount and buttons.
     */
    @BindView(R.id.fl_selReturn_fareInfo)
    FareInfoLayout fareInfoLayout;

    @BindView(R.id.fl_list)
    ListView lvFlights;

    @BindView(R.id.fl_departure_code)
    MTSTextView tvDepartureCode;

    @BindView(R.id.fl_arrival_code)
    MTSTextView tvArrivalCode;

    @BindView(R.id.fl_list_container)
    LinearLayout llFlightListContainer;

    /**
     * Notice made visible the first time the adapter reports a disabled flight, and hidden again
     * on every reload.
     */
    @BindView(R.id.fl_disabled_info)
    MTSTextView tvDisabledInfo;

    /**
     * Date wheel. A finished scroll stores the picked date for the current leg and reloads that
     * leg's flights.
     */
    @BindView(R.id.fl_hDatePicker)
    AbstractWheel horizontalDatePicker;

    /**
     * Given as a fragment argument and kept across state saving. It holds the ports, dates, trip
     * type, flow flags and the selected flights, and it builds every request this fragment sends.
     */
    @Arg
    @State
    AvailabilityViewModel availabilityViewModel;

    @BindView(R.id.fl_sortViewWrapper)
    THYSortTypeSelectorView sortTypeSelectorView;

    /**
     * -1 means no sort has been chosen yet. initViews then takes the selector's current id;
     * afterwards it keeps the user's last choice, which onResponse reapplies to each new list.
     */
    @State
    int sortRadioGroupSelectedId = -1;

    /**
     * Set by fareResponseListener and read by openFlightSummary; stays null until a normal-flow
     * fare reply arrives.
     */
    THYResponseFlightFare flightFare;
    /**
     * Set only by a reissue fare reply without an event; onInfoClicked and onConfirmClicked read
     * it.
     */
    THYResponseReissueFlightFare reissueFlightFare;
    /**
     * Its date range is swapped between the departure dates and the round-trip dates depending on
     * which leg is shown.
     */
    THYFlightListDateSelectionAdapter dateAdapter;

    private ActionBar actionBar;
    /**
     * The activity's own custom action bar view, captured in onCreate before beforeBindViews
     * replaces it, so onStop can put it back.
     */
    private View defaultActionBarView;
    private View rootView;
    private MTSTextView departureCityView;
    private MTSTextView arrivalCityView;
    private MTSTextView departureDateView;
    private MTSTextView returnDateView;
    private MTSTextView passengerView;
    private ImageView tripTypeView;
    private THYAvailableFlightsListAdapter flightsAdapter;
    /**
     * Wraps flightsAdapter so that promotion_button in a row expands or collapses that row's
     * expandable area.
     */
    private SlideExpandableListAdapter slideExpandableAdapter;
    /**
     * True while return flights are listed. It decides which date a wheel scroll sets, which city
     * the label names, and whether back goes to the departure list instead of leaving.
     */
    boolean returnMode = false;

    /**
     * Handles the fare reply for the normal (non-reissue) booking flow. Selections are cleared
     * after the summary has read their fare types, so going back always starts a fresh pick.
     */
    private MTSBaseRequest.MTSResponseListener<THYResponseFlightFare> fareResponseListener = new MTSBaseRequest.MTSResponseListener<THYResponseFlightFare>() {
        @Override
        public void onResponse(THYResponseFlightFare response) {
            flightFare = response;
            // A reply without departure flights counts as no fare: the error is shown and the
            // fragment is left instead of opening the summary.
            if (flightFare.departureFlights == null) {
                showErrorResId(R.string.fare_not_found_for_domestic_flight);
                getActivity().onBackPressed();
            } else {
                openFlightSummary();
            }
            availabilityViewModel.clearSelections();
        }
    };

    /**
     * Handles failures of the fare request only. Unlike onError, it keeps the user here and brings
     * the flight list back.
     */
    private MTSBaseRequest.MTSErrorListener errorListener = new MTSBaseRequest.MTSErrorListener() {

        @Override
        public void onError(MTSError error) {
            showErrorMessage(error.message);
            ivProgressBar.setVisibility(View.GONE);
            tvProgressText.setVisibility(View.GONE);
            fareInfoLayout.setVisibility(View.GONE);
            lvFlights.setVisibility(View.VISIBLE);
            // The sort bar comes back only when more than one flight is listed, the same rule
            // onResponse applies.
            if (flightsAdapter.getFlights().size() > 1) {
                sortTypeSelectorView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.layout_frag_thy_availability_flightlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getActivity().getActionBar();
        defaultActionBarView = actionBar.getCustomView();
    }

    @Override
    protected void beforeBindViews() {
        actionBar = getActivity().getActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.layout_actionbar_flight_list);

        View myView = actionBar.getCustomView();

        departureCityView = (MTSTextView) ButterKnife.findById(myView, R.id.fl_actionbar_departure_city);
        arrivalCityView = (MTSTextView) ButterKnife.findById(myView, R.id.fl_actionbar_arrival_city);
        departureDateView = (MTSTextView) ButterKnife.findById(myView, R.id.fl_actionbar_departure_date);
        returnDateView = (MTSTextView) ButterKnife.findById(myView, R.id.fl_actionbar_return_date);
        passengerView = (MTSTextView) ButterKnife.findById(myView, R.id.fl_actionbar_passenger);
        tripTypeView = (ImageView) ButterKnife.findById(myView, R.id.fl_actionbar_tripType);

        ButterKnife.findById(myView, R.id.actionbar_back)
                .setOnClickListener(this);
        ButterKnife.findById(myView, R.id.actionbar_icon)
                .setOnClickListener(this);
        updateActionBar(false);

    }

    @Override
    protected void initViews(View rootView) {
        this.rootView = rootView;
        ivProgressBar.setVisibility(View.GONE);
        tvProgressText.setVisibility(View.GONE);
        // Only on first run: a restored state already holds the user's sort choice, which must not
        // be replaced by the selector's default.
        if (sortRadioGroupSelectedId < 0) {
            sortRadioGroupSelectedId = sortTypeSelectorView.getSelectedId();
        }
        tvFlightSelectionInfo.setText(String.format(getResources().getString(R.string.fl_flight_city_label),
                availabilityViewModel.getArrivalPort().getCity()));

        FlightDatesArrayIndexWrapper datesIndexWrapper = availabilityViewModel.getDepartureDates();
        // The wheel starts on the departure date range; onResume may swap it to round-trip dates
        // when a departure is already chosen.
        dateAdapter = new THYFlightListDateSelectionAdapter(getActivity(), datesIndexWrapper.getDates(), datesIndexWrapper.getIndex());
        horizontalDatePicker.setViewAdapter(dateAdapter);
        horizontalDatePicker.setCurrentItem(dateAdapter.getSelectedPosition());
        horizontalDatePicker.addScrollingListener(this);

        flightsAdapter = new THYAvailableFlightsListAdapter(getActivity(), new ArrayList<>(), this, this);
        // Port codes are shown on each row only for a port whose isGroup is true;
        // loadReturnFlights swaps these flags for the reverse leg.
        flightsAdapter.setShowDepartureCode(availabilityViewModel.getDeparturePort().isGroup());
        flightsAdapter.setShowArrivalCode(availabilityViewModel.getArrivalPort().isGroup());
        slideExpandableAdapter = new SlideExpandableListAdapter(flightsAdapter, R.id.promotion_button, R.id.expandable);
        slideExpandableAdapter.setAnimationDuration(100);
        lvFlights.setAdapter(slideExpandableAdapter);
        ivProgressBar.setVisibility(View.VISIBLE);
        tvProgressText.setVisibility(View.VISIBLE);
        lvFlights.setVisibility(View.GONE);
        tvDisabledInfo.setVisibility(View.GONE);
        sortTypeSelectorView.setOnSortTypeListener(this);

        // Tapping the chosen-departure strip drops the selection and goes back to the departure
        // list.
        llSelectedDepartureFlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToFlightList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        beforeBindViews();
        horizontalDatePicker.addScrollingListener(this);
        if (availabilityViewModel.getSelectedDeparture() != null && !availabilityViewModel.isOneWay()) {
            FlightDatesArrayIndexWrapper roundTripDatesIndexWrapper = availabilityViewModel.getRoundTripDates();
            dateAdapter.setDates(roundTripDatesIndexWrapper.getDates(), roundTripDatesIndexWrapper.getIndex());
            dateAdapter.setSelectedDate(availabilityViewModel.getReturnDate());
        } else {
            updateDateSelection();
            dateAdapter.setSelectedDate(availabilityViewModel.getDepartureDate());
        }
        horizontalDatePicker.setCurrentItem(dateAdapter.getSelectedPosition());

        if (availabilityViewModel.getSelectedDeparture() != null && !availabilityViewModel.isOneWay()) {
            loadReturnFlights();
        } else {
            tvDisabledInfo.setVisibility(View.GONE);
            loadDepartureFlights();
        }
    }

    @Override
    public void onStop() {
        actionBar.setCustomView(defaultActionBarView);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        fareInfoLayout.setVisibility(View.GONE);
        MTSNetworkStack.getInstance().cancelAll(this);
        MTSNetworkStack.getInstance().cancelAll(FragTHYBase.class);
        super.onStop();
    }

    /**
     * Chooses the city name by app language: the EN name for English, otherwise the TR name, and
     * the plain city when that is null. Dates use the "dd MMM" pattern, so the 5th of March reads
     * "05 Mar" with month names from the default locale. showAnimation fades in the return date
     * and applies only to round trips.
     */
    private void updateActionBar(boolean showAnimation) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM");
        String language = THYApplication.getInstance().getLanguage();
        String departureCity = LanguageType.EN.matches(language) ? availabilityViewModel.getDeparturePort().getEnCity() : availabilityViewModel.getDeparturePort().getTrCity();
        departureCityView.setText(departureCity == null ? availabilityViewModel.getDeparturePort().getCity() : departureCity);
        String arrivalCity = LanguageType.EN.matches(language) ? availabilityViewModel.getArrivalPort().getEnCity() : availabilityViewModel.getArrivalPort().getTrCity();
        arrivalCityView.setText(arrivalCity == null ? availabilityViewModel.getArrivalPort().getCity() : arrivalCity);
        departureDateView.setText(sdf.format(availabilityViewModel.getDepartureDate()));
        if (availabilityViewModel.getTripType().isRoundTrip()) {
            tripTypeView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_depart_return, getActivity().getTheme()));
            returnDateView.setText(" - " + sdf.format(availabilityViewModel.getReturnDate()));
            if (showAnimation) {
                Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.custom_fade_in);
                returnDateView.startAnimation(fadeIn);
            }
        } else {
            tripTypeView.setImageDrawable(getResources().getDrawable(R.drawable.ic_depart_oneway));
        }
        // Shows the total passenger count, for example 2 adults and 1 child gives "3".
        passengerView.setText(String.valueOf(availabilityViewModel.getPassengerSelection().getTotalCount()));
    }

    final void loadDepartureFlights() {
        // Cancels any search still running, so an older reply cannot overwrite the new list. The
        // cutoff is cleared and time limiting turned off because a departure leg has no earlier
        // flight to follow. The reply comes back to onResponse, and a failure comes back to
        // onError.
        MTSNetworkStack.getInstance().cancelAll(this);
        returnMode = false;
        ivProgressBar.setVisibility(View.VISIBLE);
        tvProgressText.setVisibility(View.VISIBLE);
        fareInfoLayout.setVisibility(View.GONE);
        lvFlights.setVisibility(View.GONE);
        tvDisabledInfo.setVisibility(View.GONE);
        sortTypeSelectorView.setVisibility(View.GONE);
        tvDepartureCode.setText(THYAirportsUtil.getPortLabel(getActivity(), availabilityViewModel.getDeparturePort()));
        tvArrivalCode.setText(THYAirportsUtil.getPortLabel(getActivity(), availabilityViewModel.getArrivalPort()));
        flightsAdapter.setCutoff(null, null);
        flightsAdapter.setTimeLimited(false);
        RequestManager.executeRequest(getActivity(), availabilityViewModel.createSearchRequest(), this, this, this, true);
    }

    final void loadReturnFlights() {
        // Needs a selected departure. The codes are swapped because the return leg flies from the
        // arrival port back to the departure port.
        MTSNetworkStack.getInstance().cancelAll(this);
        returnMode = true;
        ivProgressBar.setVisibility(View.VISIBLE);
        tvProgressText.setVisibility(View.VISIBLE);
        lvFlights.setVisibility(View.GONE);
        tvDisabledInfo.setVisibility(View.GONE);
        sortTypeSelectorView.setVisibility(View.GONE);
        tvDepartureCode.setText(THYAirportsUtil.getPortLabel(getActivity(), availabilityViewModel.getArrivalPort()));
        tvArrivalCode.setText(THYAirportsUtil.getPortLabel(getActivity(), availabilityViewModel.getDeparturePort()));

        // The cutoff is the arrival time and date of the departure's last segment. With 2
        // segments, getSegmentCount() - 1 = 1 picks the second segment's arrival. An empty segment
        // list would give index -1 and throw.
        THYFlightListItemModel item = availabilityViewModel.getSelectedDeparture().getItemModel();
        flightsAdapter.setCutoff(item.getSegments().get(item.getSegmentCount() - 1).getArrivalTime(), item.getSegments().get(item.getSegmentCount() - 1).getArrivalDate());
        flightsAdapter.setTimeLimited(true);
        flightsAdapter.setShowDepartureCode(availabilityViewModel.getArrivalPort().isGroup());
        flightsAdapter.setShowArrivalCode(availabilityViewModel.getDeparturePort().isGroup());
        RequestManager.executeRequest(getActivity(), availabilityViewModel.createReturnSearchRequest(),
                this, this, this, true);
    }

    private void requestSelectedFlightFare() {
        // In the reissue flow the list stays visible and the fare panel shows its waiting
        // animation. In the normal flow the list and sort bar are hidden behind the progress
        // image, without its text.
        llSelectedDepartureFlightContainer.setVisibility(View.GONE);
        if (availabilityViewModel.isReissueFlow()) {
            fareInfoLayout.setVisibility(View.VISIBLE);
            fareInfoLayout.showAnimationContainer();
        } else {
            lvFlights.setVisibility(View.GONE);
            sortTypeSelectorView.setVisibility(View.GONE);
            ivProgressBar.setVisibility(View.VISIBLE);
            tvProgressText.setVisibility(View.GONE);
        }
        // The reply listener follows the flow: reissueResponseListener for reissue,
        // fareResponseListener otherwise. Failures go to errorListener, which restores the list.
        RequestManager.executeRequest(getActivity(), availabilityViewModel.createSelectedFlightRequest(),
                availabilityViewModel.isReissueFlow() ? reissueResponseListener : fareResponseListener, errorListener, this, true);
    }

    @Override
    public void onError(MTSError error) {
        ivProgressBar.setVisibility(View.GONE);
        tvProgressText.setVisibility(View.GONE);
        getActivity().onBackPressed();
    }

    @Override
    public void onResponse(THYResponseAvailability response) {
        ivProgressBar.setVisibility(View.GONE);
        tvProgressText.setVisibility(View.GONE);
        if (response == null) {
            return;
        }
        if (response.getFlights() == null) {
            if (response.event != null) {
                ErrorDialogUtil.showErrorDialog(getActivity(), response.message);
            }
            return;
        }

        // The label may be written several times below, and the last matching check wins. For
        // example, if the cabin changed and no flight is available, it ends as the all-booked
        // text.
        if (MTSListUtils.isNullOrEmpty(response.getFlights())) {
            tvFlightSelectionInfo.setText(R.string.fl_default_error_text);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The space the screen has outside this fragment's root view, for example 1920 - 1700 =
        // 220 px, is passed to the adapter.
        int offsetY = metrics.heightPixels - rootView.getHeight();
        flightsAdapter.setOffsetY(offsetY);
        lvFlights.setVisibility(View.VISIBLE);
        flightsAdapter.setQuery(response.getCabinType());
        flightsAdapter.setFlights(response.getFlights());

        // The server may answer for a different cabin than requested, and the warning then names
        // both, upper-cased.
        if (!availabilityViewModel.getCabinType().equals(response.getCabinType())) {
            tvFlightSelectionInfo.setText(Html.fromHtml(String.format(getActivity().getString(R.string.fl_cabin_type_change_warning), availabilityViewModel.getCabinType().toUpperCase(), response.getCabinType().toUpperCase())));
        }
        if (!flightsAdapter.hasAvailableFlight()) {
            tvFlightSelectionInfo.setText(R.string.all_booked);
        }

        if (flightsAdapter.getFlights().size() == 0) {
            tvFlightSelectionInfo.setText(R.string.fl_default_error_text);
        }

        // Sorting is offered only for more than one flight. The saved sort id is reapplied through
        // the selector; an id matching no case, such as -1, leaves the order as received.
        if (response.getFlights().size() > 1) {
            sortTypeSelectorView.setVisibility(View.VISIBLE);
            switch (sortRadioGroupSelectedId) {
                case R.id.rb_fl_Departure:
                    sortTypeSelectorView.selectSortType(R.id.rb_fl_Departure);
                    break;
                case R.id.rb_fl_Arrival:
                    sortTypeSelectorView.selectSortType(R.id.rb_fl_Arrival);
                    break;
                case R.id.rb_fl_Duration:
                    sortTypeSelectorView.selectSortType(R.id.rb_fl_Duration);
                    break;
                case R.id.rb_fl_Price:
                    sortTypeSelectorView.selectSortType(R.id.rb_fl_Price);
                    break;
            }
            slideExpandableAdapter.collapseLastOpen();

            // In an add operation the first flight is picked automatically with the FLEX fare and
            // offset 0. This happens only inside the branch for more than one flight.
            if (availabilityViewModel.isAddOperation()) {
                flightsAdapter.resetSelection(0);
                onFlightSelected(response.getFlights().get(0), FlightSelectionListener.FareType.FLEX, 0);
            }
        }
    }

    /**
     * Copies the fare reply and the view model's trip data into the summary fragment's arguments.
     * isDomesticFlight is always true. Each fare-type flag is true only for a PROMOTION fare and
     * is left out when that leg has no selection.
     */
    final void openFlightSummary() {
        FragTHYFlightSummary fragmentTHYFlightSummary = new FragTHYFlightSummary();

        Bundle args = new Bundle();
        args.putParcelableArrayList("departureFlights", flightFare.departureFlights);
        args.putParcelableArrayList("returnFlights", flightFare.returnFlights);
        args.putString("fareNote", flightFare.fareNote);
        args.putString("totalPrice", flightFare.totalPrice);
        args.putString("currency", flightFare.currency);
        args.putString("totalTax", flightFare.totalTax);
        args.putString("yrTax", flightFare.yrTax);
        args.putString("serviceFee", flightFare.serviceFee);

        args.putParcelableArrayList("passengerInfos", flightFare.passengerInfos);
        args.putSerializable("mealChoices", flightFare.mealChoices);
        args.putBoolean("isDomesticFlight", true);
        args.putSerializable("frequentCardPrefixes", flightFare.frequentCardPrefixes);

        args.putSerializable("outboundDate", availabilityViewModel.getDepartureDate());
        args.putSerializable("returnDate", availabilityViewModel.getReturnDate());
        args.putSerializable("tripType", availabilityViewModel.getTripType());
        args.putString("cabinType", availabilityViewModel.getCabinType());

        args.putBoolean("groupPortDeparture", availabilityViewModel.getDeparturePort().isGroup());
        args.putBoolean("groupPortArrival", availabilityViewModel.getArrivalPort().isGroup());

        THYFlightListItemModelWrapper selectedDeparture = availabilityViewModel.getSelectedDeparture();
        if (selectedDeparture != null) {
            args.putBoolean("fareTypeDeparture", FlightSelectionListener.FareType.PROMOTION == selectedDeparture.getFareType());
        }
        THYFlightListItemModelWrapper selectedReturn = availabilityViewModel.getSelectedReturn();
        if (selectedReturn != null) {
            args.putBoolean("fareTypeArrival", FlightSelectionListener.FareType.PROMOTION == selectedReturn.getFareType());
        }

        fragmentTHYFlightSummary.setArguments(args);
        // Removes and hides this fragment while the summary replaces the content view. The
        // transaction is added to the back stack under TAG, so back returns to this screen.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.remove(this)
                .replace(android.R.id.content, fragmentTHYFlightSummary)
                .hide(FragTHYAvailabilityFlightList.this)
                .addToBackStack(TAG);
        transaction.commit();
    }

    /**
     * Runs when the chosen-departure strip has reached its place after the move to the return
     * list. The label then names the departure port's city, where the return flight lands, and the
     * list slides in from the right.
     */
    Animation.AnimationListener slideInRightListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            tvFlightSelectionInfo.setText(String.format(getActivity().getString(R.string.fl_flight_city_label),
                    availabilityViewModel.getDeparturePort().getCity()));

            Animation inLeftAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
            llFlightListContainer.startAnimation(inLeftAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Runs after the strip drops away on the way back to the departure list. The label names the
     * arrival city again, and the list slides in from the left.
     */
    Animation.AnimationListener slideInLeftListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            tvFlightSelectionInfo.setText(String.format(getActivity().getString(R.string.fl_flight_city_label),
                    availabilityViewModel.getArrivalPort().getCity()));

            Animation inLeftAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
            llFlightListContainer.startAnimation(inLeftAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    final void returnToFlightList() {
        // Drops both selections and leaves return mode at once, then slides the list out to the
        // right. Only when that animation ends are the departure dates restored and the departure
        // search sent.
        MTSNetworkStack.getInstance().cancelAll(FragTHYBase.class);
        returnMode = false;
        availabilityViewModel.clearSelections();
        llSelectedDepartureFlightContainer.setVisibility(View.GONE);

        Animation outRightAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right);
        outRightAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llSelectedDepartureFlightContainer.setVisibility(View.GONE);

                updateDateSelection();
                dateAdapter.setSelectedDate(availabilityViewModel.getDepartureDate());
                horizontalDatePicker.setCurrentItem(dateAdapter.getSelectedPosition());
                loadDepartureFlights();

                // Moves the strip 600 px down while fading it from 1 to 0 over 200 ms. fillAfter
                // keeps it hidden after the animation, and slideInLeftListener then brings the
                // list back.
                TranslateAnimation an = new TranslateAnimation(0, 0, 0, 600);
                an.setAnimationListener(slideInLeftListener);

                AlphaAnimation fadeOutAnim = new AlphaAnimation(1, 0);

                AnimationSet set = new AnimationSet(false);
                set.addAnimation(an);
                set.addAnimation(fadeOutAnim);
                set.setDuration(200);
                set.setFillAfter(true);
                set.setFillEnabled(true);
                llSelectedDepartureFlight.startAnimation(set);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        llFlightListContainer.startAnimation(outRightAnim);
        // Port-code flags go back to the departure orientation here, because loadDepartureFlights
        // does not reset the swap made by loadReturnFlights.
        flightsAdapter.setShowDepartureCode(availabilityViewModel.getDeparturePort().isGroup());
        flightsAdapter.setShowArrivalCode(availabilityViewModel.getArrivalPort().isGroup());
    }

    final void updateDateSelection() {
        // Resets the wheel's adapter to the departure date range with its initial index; callers
        // then select the exact date.
        FlightDatesArrayIndexWrapper datesIndexWrapper = availabilityViewModel.getDepartureDates();
        dateAdapter.setDates(datesIndexWrapper.getDates(), datesIndexWrapper.getIndex());
    }

    // false: the back press went back to the departure flight list
    public boolean handleBackPressed() {
        // A true result lets the caller run its normal back handling, which happens on one-way
        // trips or before a departure is chosen.
        if (availabilityViewModel.isOneWay() || availabilityViewModel.getSelectedDeparture() == null) {
            return true;
        } else {
            returnToFlightList();
            return false;
        }
    }

    @Override
    public void onFlightSelected(final THYFlightListItemModel selectedFlight, final FareType fareType, final int offsetY) {
        if (availabilityViewModel.isOneWay()) {
            availabilityViewModel.selectDeparture(selectedFlight, fareType);
            if (availabilityViewModel.isSelectable()) {
                requestSelectedFlightFare();
            } else {
                FlightSelectedEvent event = availabilityViewModel.createSelectedEvent(selectedFlight, fareType);
                EventBus.getDefault().post(event);
            }
        } else if (availabilityViewModel.getSelectedDeparture() == null) {
            availabilityViewModel.selectDeparture(selectedFlight, fareType);
            THYFlightListItemModel flightItem = availabilityViewModel.getSelectedDeparture().getItemModel();
            // Fills the strip from the first segment's departure and airline and from the last
            // segment's arrival time.
            nivSelectedDepartureFlightLogo.setImageUrl(flightItem.getSegments().get(0).getAirline().getLogoUrl(), MTSNetworkStack.getInstance().getImageLoader());
            tvSelectedDepartureFlightDepartureTime.setText(flightItem.getSegments().get(0).getDepartureTime());
            tvSelectedDepartureFlightArrivalTime.setText(flightItem.getSegments().get(flightItem.getSegmentCount() - 1).getArrivalTime());
            // The duration string is parsed as whole minutes, so a non-numeric value throws
            // NumberFormatException.
            int min = Integer.parseInt(flightItem.getDuration());
            sovSelectedDepartureFlightStopover.populateStopsAlternating(flightItem.getSegmentCount(), min);
            // INVISIBLE rather than GONE keeps the label's space, so the strip layout stays the
            // same whether or not the arrival is on a later day.
            if (flightItem.getDayDifference() == 0) {
                tvSelectedDepartureFlightArrivalDayDifference.setVisibility(View.INVISIBLE);
            } else {
                tvSelectedDepartureFlightArrivalDayDifference.setText(String.format(getActivity().getString(R.string.ci_day_difference), flightItem.getDayDifference()));
                tvSelectedDepartureFlightArrivalDayDifference.setVisibility(View.VISIBLE);
            }

            llSelectedDepartureFlight.setVisibility(View.VISIBLE);

            //right fixed label animation
            TranslateAnimation rightLabelAnim = new TranslateAnimation(0, 0, offsetY, offsetY);
            // Holds the strip at offsetY for 10 ms; fillAfter keeps it there while the list slides
            // out to the left.
            rightLabelAnim.setFillEnabled(true);
            rightLabelAnim.setFillAfter(true);
            rightLabelAnim.setDuration(10);
            rightLabelAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    Animation outLeftAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
                    // The listener is attached only when the animation loaded, but the slide-out
                    // is started either way.
                    if (outLeftAnim != null) {
                        outLeftAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Return mode starts only after the slide-out ends, so a wheel
                                // scroll during the animation still sets the departure date.
                                returnMode = true;
                                FlightDatesArrayIndexWrapper roundTripDatesIndexWrapper = availabilityViewModel.getRoundTripDates();
                                dateAdapter.setDates(roundTripDatesIndexWrapper.getDates(), roundTripDatesIndexWrapper.getIndex());
                                dateAdapter.setSelectedDate(availabilityViewModel.getReturnDate());
                                horizontalDatePicker.setCurrentItem(dateAdapter.getSelectedPosition());
                                loadReturnFlights();
                                // Slides the strip from offsetY up to 0 in 200 ms, and its
                                // listener then slides the return list in.
                                TranslateAnimation rightLabelAnim = new TranslateAnimation(0, 0, offsetY, 0);
                                rightLabelAnim.setFillEnabled(true);
                                rightLabelAnim.setFillAfter(true);
                                rightLabelAnim.setDuration(200);
                                rightLabelAnim.setAnimationListener(slideInRightListener);
                                llSelectedDepartureFlight.startAnimation(rightLabelAnim);
                                llSelectedDepartureFlightContainer.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }
                    llFlightListContainer.startAnimation(outLeftAnim);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            llSelectedDepartureFlight.startAnimation(rightLabelAnim);
            // Closes any expanded row so it does not stay open in the next list.
            slideExpandableAdapter.collapseLastOpen();
        } else {
            availabilityViewModel.selectReturn(selectedFlight, fareType);
            requestSelectedFlightFare();
        }
    }

    @Override
    public void onSortTypeSelected(int sortBy) {
        sortRadioGroupSelectedId = sortBy;
        switch (sortBy) {
            case R.id.rb_fl_Departure:
                flightsAdapter.setFlights(FlightListSortUtil.sortByDepartureTime(flightsAdapter.getFlights()));
                break;
            case R.id.rb_fl_Arrival:
                flightsAdapter.setFlights(FlightListSortUtil.sortByArrivalThenDayDifference(flightsAdapter.getFlights()));
                break;
            case R.id.rb_fl_Duration:
                flightsAdapter.setFlights(FlightListSortUtil.sortByDuration(flightsAdapter.getFlights()));
                break;
            case R.id.rb_fl_Price:
                flightsAdapter.setFlights(FlightListSortUtil.sortByFare(flightsAdapter.getFlights()));
                break;
        }
        slideExpandableAdapter.collapseLastOpen();
    }

    @Override
    public void onScrollingStarted(AbstractWheel wheel) {
        if (isVisible()) {
            tvFlightSelectionInfo.setText(String.format(getResources().getString(R.string.fl_flight_city_label),
                    returnMode ? availabilityViewModel.getDeparturePort().getCity()
                            : availabilityViewModel.getArrivalPort().getCity()));
        }
    }

    @Override
    public void onScrollingFinished(AbstractWheel wheel) {
        if (isVisible() && horizontalDatePicker != null) {
            if (returnMode) {
                availabilityViewModel.setReturnDate(dateAdapter.getDate(wheel.getCurrentItem()));
                loadReturnFlights();
                updateActionBar(false);
            } else {
                availabilityViewModel.setDepartureDate(dateAdapter.getDate(wheel.getCurrentItem()));
                if (availabilityViewModel.getTripType().isRoundTrip() && dateAdapter.getDate(wheel.getCurrentItem()).after(availabilityViewModel.getReturnDate())) {
                    availabilityViewModel.setReturnDate(availabilityViewModel.getDepartureDate());
                    updateActionBar(true);
                }
                loadDepartureFlights();
                updateActionBar(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
            case R.id.actionbar_icon:
                // In return mode both buttons go back to the departure list instead of leaving the
                // screen.
                if (returnMode) {
                    returnToFlightList();
                } else {
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    @Override
    public void onFlightDisabled() {
        // Many rows may report being disabled, and the notice is made visible only while it is not
        // already shown.
        if (!tvDisabledInfo.isShown()) {
            tvDisabledInfo.setVisibility(View.VISIBLE);
        }
    }

    private MTSBaseRequest.MTSResponseListener<THYResponseReissueFlightFare> reissueResponseListener = new MTSBaseRequest.MTSResponseListener<THYResponseReissueFlightFare>() {
        // A reply with an event is treated as a failure: a dialog is shown, the panel is hidden,
        // and any earlier stored fare is kept.
        @Override
        public void onResponse(THYResponseReissueFlightFare response) {
            if (response.event != null) {
                ErrorDialogUtil.showErrorDialog(getActivity(), response.message);
                fareInfoLayout.setVisibility(View.GONE);
                return;
            }
            reissueFlightFare = response;
            fareInfoLayout.setButtonConfirmText(getString(R.string.title_continue));
            // When return is enabled the panel shows the total price with its currency; otherwise
            // it shows the refund's net amount and its description. The info button appears only
            // in the first case.
            if (availabilityViewModel.isReturnEnabled()) {
                fareInfoLayout.setAmount(getString(R.string.price_currency_title, response.getFareInfo().getTotalPrice(), response.getFareInfo().getCurrency()));
                fareInfoLayout.setTitle(getString(R.string.total_price));
            } else {
                fareInfoLayout.setAmount(response.getRefundInfo().getNetAmount().getAmount());
                fareInfoLayout.setTitle(response.getRefundInfo().getNetAmount().getDescription());
            }
            fareInfoLayout.setButtonInfoVisibility(availabilityViewModel.isReturnEnabled());
            fareInfoLayout.setListener(FragTHYAvailabilityFlightList.this);
            fareInfoLayout.showPriceContainer();
        }
    };

    @Override
    public void onInfoClicked() {
        new PriceInfoDialogFragment.Builder()
                .setContext(getActivity())
                .setTotalPrice(reissueFlightFare.getFareInfo().getTotalPrice())
                .setTaxFee(reissueFlightFare.getFareInfo().getTotalTax())
                .setTaxCurrency(reissueFlightFare.getFareInfo().getCurrency())
                .setPassengers(reissueFlightFare.getFareInfo().getPassengerFareInfos())
                .setYrFee(reissueFlightFare.getFareInfo().getYrTax())
                .setServiceFee(reissueFlightFare.getFareInfo().getServiceFee())
                .build().show();
    }

    @Override
    public void onConfirmClicked() {
        FlightSelectionCompleteEvent event = new FlightSelectionCompleteEvent(reissueFlightFare);
        EventBus.getDefault().post(event);
    }
}
