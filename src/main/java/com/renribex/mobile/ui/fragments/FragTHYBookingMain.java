/*
 * Drives a flight-search form: the user picks departure and arrival ports, trip type, cabin, dates
 * and passengers, and a map draws the chosen route with an animated plane marker. Port picks
 * arrive through onPortSelected from airport-selection fragments that replace this one, while
 * dates and passengers come back from dialogs through onDateSelected and onPassengerSelected. A
 * wizard mode chains departure selection, arrival selection and the round-trip date dialog in that
 * order, and any manual airport click ends it. The selected ports, dates, wizard flag and
 * promotion are saved and restored across recreation. submitSearch checks that the form is
 * complete, then opens a domestic or international flight list depending on whether both ports are
 * domestic.
 */
package com.renribex.mobile.ui.fragments;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.core.THYApplication;
import com.renribex.mobile.events.THYPushSearchEvent;
import com.renribex.mobile.models.AirportSelectionFlow;
import com.renribex.mobile.models.THYPort;
import com.renribex.mobile.models.THYPromotion;
import com.renribex.mobile.ui.dialogs.date.DateSelectionListener;
import com.renribex.mobile.ui.dialogs.date.DialogTHYDateSelection;
import com.renribex.mobile.ui.dialogs.passenger.DialogTHYPassengerSelection;
import com.renribex.mobile.ui.dialogs.passenger.PassengerSelection;
import com.renribex.mobile.ui.dialogs.passenger.PassengerSelectionListener;
import com.renribex.mobile.ui.interfaces.PortSelectionListener;
import com.renribex.mobile.ui.model.availability.DomesticAvailabilityViewModel;
import com.renribex.mobile.util.CabinType;
import com.renribex.mobile.util.DateType;
import com.renribex.mobile.util.FlightType;
import com.renribex.mobile.util.LanguageType;
import com.renribex.mobile.util.MeasurementUtil;
import com.renribex.mobile.util.THYFlightPushEventUtil;
import com.renribex.mobile.util.TripType;
import com.renribex.mobile.util.maps.LatLngInterpolator;
import com.renribex.mobile.util.maps.MarkerAnimation;
import com.renribex.mobile.util.maps.OrientationCalculator;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as the listener for its own clicks, both radio groups, the date and passenger dialogs and
 * the airport selection screens, so every input path ends in one of its callbacks.
 */
public class FragTHYBookingMain extends FragTHYBase implements OnClickListener, OnCheckedChangeListener, DateSelectionListener, PassengerSelectionListener, PortSelectionListener {

    //Constants
    private final static String tag = FragTHYBookingMain.class.getSimpleName();

    /**
     * Camera target used with zoom 0 before any route exists.
     */
    final static LatLng defaultLocation = new LatLng(41.0136, 28.9550);

    //Views
    protected View rootView;
    /**
     * Null until getMapAsync delivers the map, so drawRoute does nothing before then.
     */
    protected GoogleMap map;
    protected FrameLayout searchFrame;
    protected View searchDisabledView;

    private MTSTextView departureDateText;
    private MTSTextView departureMonthText;
    private MTSTextView departureDayText;
    private MTSTextView arrivalDateText;
    private MTSTextView arrivalMonthText;
    private MTSTextView arrivalDayText;

    private MTSTextView departurePortNameText;
    private MTSTextView departurePortLocationText;
    private MTSTextView arrivalPortNameText;
    private MTSTextView arrivalPortLocationText;

    private ImageView actionBarIcon;
    private MTSTextView actionBarDepartureCode;
    private MTSTextView actionBarDepartureCity;
    private MTSTextView actionBarArrivalCode;
    private MTSTextView actionBarArrivalCity;
    private ImageView actionBarPlane;

    private ImageView passengerIcon;
    private MTSTextView passengerCountText;
    private View passengersDisabledView;
    private ImageView airportSwapIcon;

    /**
     * Kept so drawRoute can remove the previous route's markers before adding new ones.
     */
    private Marker originMarker;
    private Marker arrivalMarker;
    private Marker planeMarker;

    private THYPromotion promotion;
    private ActionBar actionBar;
    /**
     * The hosting activity, cast in setupActionBar, which receives clicks on the action bar icon.
     */
    private OnActionBarLogoClickedListener logoClickListener;

    /**
     * True only when both ports were domestic at the last moment both were set; it keeps its old
     * value while either port is null.
     */
    protected boolean domestic;
    protected TripType tripType;
    /**
     * Filled from the cabin radio group; setupCabinGroup checks economy, which sets it to the
     * economy value.
     */
    protected String cabinType;
    protected Date departureDate;
    protected Date returnDate;

    private RadioGroup tripTypeGroup;
    private RadioButton oneWayButton;
    private RadioButton roundTripButton;
    private LinearLayout arrivalDateLayout;

    private RelativeLayout passengersLayout;
    private RelativeLayout departureAirportLayout;
    private RelativeLayout arrivalAirportLayout;
    private LinearLayout dateLayout;

    /**
     * Starts empty, so submitSearch rejects the form until a passenger count above zero is chosen.
     */
    protected PassengerSelection passengerSelection = new PassengerSelection();
    private boolean wizardMode = false;

    /**
     * Null until chosen; search, passenger selection and route drawing all require both ports.
     */
    protected THYPort departurePort = null;
    protected THYPort arrivalPort = null;

    /**
     * Day, month and weekday texts are formatted separately, for example a two-digit day such as
     * 05, an abbreviated month and an abbreviated weekday in the default locale.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
    private SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEE");

    /**
     * The empty bundle gives getArguments a non-null value, so onCreate takes the arguments path
     * and starts the wizard only if a "wizard" flag is true.
     */
    public static FragTHYBookingMain newInstance() {
        FragTHYBookingMain frag = new FragTHYBookingMain();
        Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;
    }

    /**
     * Restores state from three sources in priority order: saved state, then arguments, then no
     * input at all, which starts the wizard.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        // Saved state wins over arguments; missing date keys come back as null, matching
        // onSaveInstanceState, which skips null dates.
        if (savedInstanceState != null) {
            departurePort = savedInstanceState.getParcelable("departurePort");
            arrivalPort = savedInstanceState.getParcelable("arrivalPort");
            wizardMode = savedInstanceState.getBoolean("wizard");
            promotion = savedInstanceState.getParcelable("promotion");
            departureDate = (Date) savedInstanceState.getSerializable("dateDeparture");
            returnDate = (Date) savedInstanceState.getSerializable("dateReturn");
            // The domestic flag is not saved, so it is recomputed from the restored ports.
            updateDomesticFlag();
            updateActionBar();
        } else if (getArguments() != null) {
            promotion = getArguments().getParcelable("promotion");
            wizardMode = getArguments().getBoolean("wizard");
            if (wizardMode) {
                startWizard();
            }
        } else {
            startWizard();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupActionBar();
        updateActionBar();
    }

    /**
     * Starts the flow from a departure selection with no port preset; onPortSelected continues it.
     */
    private void startWizard() {
        wizardMode = true;
        // The wizard always ends in a round-trip date dialog, so the trip type is set to match.
        tripType = TripType.ROUNDTRIP;
        replaceFragment(departureAirportFragment((THYPort) null), false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (departureDate != null) {
            outState.putSerializable("dateDeparture", departureDate);
        }
        if (returnDate != null) {
            outState.putSerializable("dateReturn", returnDate);
        }

        outState.putParcelable("arrivalPort", arrivalPort);
        outState.putParcelable("departurePort", departurePort);
        outState.putBoolean("wizard", wizardMode);
        outState.putParcelable("promotion", promotion);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removing the reused root from its old parent is required because Android refuses to
        // attach a view that already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        //find views
        dateLayout = (LinearLayout) rootView.findViewById(R.id.rl_select_date);

        departureAirportLayout = (RelativeLayout) rootView.findViewById(R.id.rl_select_airport_departure);
        arrivalAirportLayout = (RelativeLayout) rootView.findViewById(R.id.rl_select_airport_arrival);

        departurePortNameText = (MTSTextView) rootView.findViewById(R.id.departure_port_name);
        departurePortLocationText = (MTSTextView) rootView.findViewById(R.id.departure_port_location);
        arrivalPortNameText = (MTSTextView) rootView.findViewById(R.id.arrival_port_name);
        arrivalPortLocationText = (MTSTextView) rootView.findViewById(R.id.arrival_port_location);
        airportSwapIcon = (ImageView) rootView.findViewById(R.id.icon_airport_swap);

        tripTypeGroup = (RadioGroup) rootView.findViewById(R.id.rg_transfer_select_flight_type);
        oneWayButton = (RadioButton) rootView.findViewById(R.id.rb_baf_oneway);
        roundTripButton = (RadioButton) rootView.findViewById(R.id.rb_baf_roundtrip);

        rootView.findViewById(R.id.ll_date_departure);
        arrivalDateLayout = (LinearLayout) rootView.findViewById(R.id.ll_date_arrival);

        departureDateText = (MTSTextView) rootView.findViewById(R.id.booking_departure_date);
        departureMonthText = (MTSTextView) rootView.findViewById(R.id.booking_departure_date_month);
        departureDayText = (MTSTextView) rootView.findViewById(R.id.booking_departure_date_day);

        arrivalDateText = (MTSTextView) rootView.findViewById(R.id.booking_arrival_date);
        arrivalMonthText = (MTSTextView) rootView.findViewById(R.id.booking_arrival_date_month);
        arrivalDayText = (MTSTextView) rootView.findViewById(R.id.booking_arrival_date_day);

        passengersLayout = (RelativeLayout) rootView.findViewById(R.id.rl_select_passengers);

        passengerIcon = (ImageView) rootView.findViewById(R.id.icon_passenger);
        passengerCountText = (MTSTextView) rootView.findViewById(R.id.tv_baf_menu_item_passenger_count);
        passengersDisabledView = rootView.findViewById(R.id.select_passengers_disable);

        searchFrame = (FrameLayout) rootView.findViewById(R.id.frag_thy_booking_main_frame_layout_search);
        searchDisabledView = rootView.findViewById(R.id.frag_thy_booking_main_view_search_disabled);

        // refreshViews does nothing in this class but runs after each change to dates, ports and
        // passengers.
        refreshViews();
        // Registers the cabin listener before checking economy so that cabinType gets a value.
        setupCabinGroup();

        // A promotion overrides any restored ports each time the view is built.
        if (promotion != null) {
            departurePort = promotion.getDeparture();
            arrivalPort = promotion.getArrival();
            updateDomesticFlag();
        }

        dateLayout.setOnClickListener(this);
        departureAirportLayout.setOnClickListener(this);
        arrivalAirportLayout.setOnClickListener(this);
        airportSwapIcon.setOnClickListener(this);
        searchFrame.setOnClickListener(this);
        // The trip-type listener is registered before the saved dates are replayed below, so the
        // radio checks made there also run onCheckedChanged.
        tripTypeGroup.setOnCheckedChangeListener(this);

        if (departurePort != null) bindPortViews(departurePortNameText, departurePortLocationText, departurePort);
        if (arrivalPort != null) bindPortViews(arrivalPortNameText, arrivalPortLocationText, arrivalPort);
        // Passenger selection opens only once both ports exist.
        setPassengersEnabled(departurePort != null && arrivalPort != null);

        // Copies are taken because replaying the departure date checks one-way, and
        // onCheckedChanged then sets this.returnDate to null; the saved copy lets the return date
        // be replayed afterwards.
        Date departureDate = this.departureDate;
        Date returnDate = this.returnDate;

        // Departure must be replayed before return: the return call checks round-trip again and
        // restores both the date and the trip type.
        if (departureDate != null) onDateSelected(DateType.DEPARTURE, departureDate);
        if (returnDate != null) onDateSelected(DateType.RETURN, returnDate);

        updateActionBar();
        // For a promotion, a price type of "ONE_WAY" selects one-way and any other value selects
        // round trip; with no departure date yet, the date dialog opens at once with the current
        // trip type.
        if (promotion != null) {
            if (promotion.getPriceType().equals("ONE_WAY"))
                oneWayButton.setChecked(true);
            else
                roundTripButton.setChecked(true);
            if (this.departureDate == null)
                showDateDialog(tripType);
        }
        return rootView;
    }

    /**
     * Subclasses can override this to inflate another layout that has the same view ids.
     */
    protected int getLayoutId() {
        return R.layout.layout_frag_thy_booking_main;
    }

    /**
     * The route is drawn twice: directly when a map from an earlier view is still held, and again
     * in the callback, because the callback clears the map before drawing.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.booking_map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    map = googleMap;
                    map.clear();
                    UiSettings settings = map.getUiSettings();
                    settings.setMyLocationButtonEnabled(false);
                    // Location, zoom controls and gestures are all disabled, so the map only shows
                    // what drawRoute sets.
                    map.setMyLocationEnabled(false);
                    settings.setZoomControlsEnabled(false);
                    settings.setAllGesturesEnabled(false);
                    setMapPadding();
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, 0));
                    // Returning true consumes marker taps, so the map's default tap behaviour,
                    // such as showing the title, does not happen.
                    map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            return true;
                        }
                    });
                    if (departurePort != null && arrivalPort != null) {
                        drawRoute(departurePort.getLatLng(), arrivalPort.getLatLng());
                    }
                }
            });
        }
        if (departurePort != null && arrivalPort != null) {
            drawRoute(departurePort.getLatLng(), arrivalPort.getLatLng());
        }
    }

    /**
     * Runs from both onCreate and onResume so the custom action bar layout is set again when the
     * fragment returns to the foreground.
     */
    protected void setupActionBar() {
        actionBar = getActivity().getActionBar();
        actionBar.setCustomView(R.layout.layout_actionbar_booking);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBarDepartureCode = (MTSTextView) actionBar.getCustomView().findViewById(R.id.actionbar_departure_code);
        actionBarDepartureCity = (MTSTextView) actionBar.getCustomView().findViewById(R.id.actionbar_departure_city);
        actionBarArrivalCode = (MTSTextView) actionBar.getCustomView().findViewById(R.id.actionbar_arrival_code);
        actionBarArrivalCity = (MTSTextView) actionBar.getCustomView().findViewById(R.id.actionbar_arrival_city);
        actionBarPlane = (ImageView) actionBar.getCustomView().findViewById(R.id.actionbar_plane);
        actionBarIcon = (ImageView) actionBar.getCustomView().findViewById(R.id.actionbar_icon);
        // The host activity must implement OnActionBarLogoClickedListener, or this cast throws.
        logoClickListener = (OnActionBarLogoClickedListener) getActivity();
        actionBarIcon.setOnClickListener(this);
    }

    /**
     * Shows the route in the action bar only when both ends are known and clears it otherwise.
     */
    protected void updateActionBar() {
        if (departurePort != null && arrivalPort != null) {
            String language = THYApplication.getInstance().getLanguage();
            // Group ports show their city code, other ports their own code; city names follow the
            // app language, English or otherwise the other-language field.
            actionBarDepartureCode.setText(departurePort.isGroup() ? departurePort.getCityCode() : departurePort.getCode());
            actionBarDepartureCity.setText(LanguageType.EN.matches(language) ? departurePort.getEnCity() : departurePort.getTrCity());
            actionBarArrivalCode.setText(arrivalPort.isGroup() ? arrivalPort.getCityCode() : arrivalPort.getCode());
            actionBarArrivalCity.setText(LanguageType.EN.matches(language) ? arrivalPort.getEnCity() : arrivalPort.getTrCity());
            actionBarPlane.setVisibility(View.VISIBLE);
        } else {
            actionBarDepartureCode.setText("");
            actionBarDepartureCity.setText("");
            actionBarArrivalCode.setText("");
            actionBarArrivalCity.setText("");
            actionBarPlane.setVisibility(View.GONE);
        }
    }

    protected void setupCabinGroup() {
        RadioGroup cabinGroup = (RadioGroup) rootView.findViewById(R.id.rg_flight_cabin_type);
        RadioButton economyButton = (RadioButton) rootView.findViewById(R.id.rb_baf_Economy);
        cabinGroup.setOnCheckedChangeListener(this);
        economyButton.setChecked(true);
    }

    /**
     * Left and right padding are raw pixels (20 each), while the bottom is 45 dp converted for the
     * screen density.
     */
    protected void setMapPadding() {
        map.setPadding(20, 0, 20, MeasurementUtil.dpToPx(getActivity(), 45));
    }

    /**
     * Redraws the whole route: it removes the old markers, adds centred markers at both ends, fits
     * the camera to both points and then animates a plane marker from source to destination.
     */
    private void drawRoute(LatLng source, LatLng destination) {
        if (map != null) {
            if (originMarker != null) originMarker.remove();
            if (arrivalMarker != null) arrivalMarker.remove();
            if (planeMarker != null) planeMarker.remove();

            MarkerOptions mopts = new MarkerOptions().position(source).title(source.toString()).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));

            originMarker = map.addMarker(mopts);
            originMarker.setAnchor(0.5f, 0.5f);
            mopts = new MarkerOptions().position(destination).title(destination.toString()).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
            arrivalMarker = map.addMarker(mopts);
            arrivalMarker.setAnchor(0.5f, 0.5f);
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(source);
            builder.include(destination);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The bounds are fitted to a box as wide as the screen and 200 dp tall with no
            // padding, so both ends fit inside that area.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), metrics.widthPixels, MeasurementUtil.dpToPx(getActivity(), 200), 0);
            map.moveCamera(cameraUpdate);
            // The immediate move places the camera at once; the animation over 2000 ms then runs
            // towards that same target.
            map.animateCamera(cameraUpdate, 2000, null);

            // The plane starts at the source; the 0.7 horizontal anchor shifts its image relative
            // to its position.
            MarkerOptions options = new MarkerOptions().position(source).icon(BitmapDescriptorFactory.fromResource(R.drawable.ucak)).anchor(0.7f, 0.5f);
            planeMarker = map.addMarker(options);

            LatLngInterpolator.LinearFixed latLngInterpolator = new LatLngInterpolator.LinearFixed();
            // The plane image is turned to the bearing from source to destination before
            // MarkerAnimation moves it along the path.
            float rotation = OrientationCalculator.computeBearing(source, destination);
            planeMarker.setRotation(rotation);

            MarkerAnimation.animateMarker(planeMarker, destination, latLngInterpolator);

        }
    }

    /**
     * Despite its name it clears the return-date texts, showing the select-date prompt and blank
     * month and weekday.
     */
    private void resetDepartureDate() {
        arrivalDateText.setText(R.string.select_date);
        arrivalMonthText.setText("");
        arrivalDayText.setText("");
    }

    /**
     * A departure date switches the form to one-way and clears the return display; a return date
     * switches it to round trip.
     */
    @Override
    public final void onDateSelected(DateType dateType, Date date) {
        if (dateType == DateType.DEPARTURE) {
            departureDate = date;
            departureDateText.setText(dayFormat.format(date));
            departureMonthText.setText(monthFormat.format(date));
            departureDayText.setText(weekdayFormat.format(date));
            resetDepartureDate();
            // If this changes the checked button, onCheckedChanged also sets returnDate to null
            // and hides the return-date layout.
            oneWayButton.setChecked(true);
            tripType = TripType.ONEWAY;
        } else if (dateType == DateType.RETURN) {
            returnDate = date;
            arrivalDateText.setText(dayFormat.format(date));
            arrivalMonthText.setText(monthFormat.format(date));
            arrivalDayText.setText(weekdayFormat.format(date));
            roundTripButton.setChecked(true);
            tripType = TripType.ROUNDTRIP;
        }
        refreshViews();
    }

    /**
     * Resets one side to the select-airport prompt and disables passenger selection, because that
     * needs both ports.
     */
    private void clearAirport(FlightType type) {
        if (type == FlightType.DEPARTURE) {
            departurePortNameText.setText(R.string.select_airport);
            departurePortLocationText.setText("");
            departurePort = null;
        } else {
            arrivalPortNameText.setText(R.string.select_airport);
            arrivalPortLocationText.setText(null);
            arrivalPort = null;
        }
        setPassengersEnabled(false);

    }

    /**
     * In wizard mode a departure pick opens the arrival selection, seeded with that departure, and
     * an arrival pick (with a departure set) opens the round-trip date dialog and ends the wizard.
     */
    @Override
    public final void onPortSelected(FlightType type, THYPort port) {
        // Captured before the ports change so that a switch between domestic and international can
        // be detected after updateDomesticFlag.
        boolean formerDomestic = domestic;
        if (type == FlightType.DEPARTURE) { //departure airport
            bindPortViews(departurePortNameText, departurePortLocationText, port);
            departurePort = port;
            if (wizardMode) {
                tripType = TripType.ROUNDTRIP;
                replaceFragment(arrivalAirportFragment(departurePort), false);
            } else updateActionBar();
        } else {  //arrival airport
            bindPortViews(arrivalPortNameText, arrivalPortLocationText, port);
            arrivalPort = port;
            if (departurePort != null && wizardMode) {
                showDateDialog(TripType.ROUNDTRIP);
                wizardMode = false;
            }
            updateActionBar();
        }
        updateDomesticFlag();
        // A changed domestic flag resets the passengers to an empty selection, so the count must
        // be chosen again.
        if (differsFromDomestic(formerDomestic)) {
            onPassengerSelected(new PassengerSelection());
        }

        if (departurePort != null && arrivalPort != null) {
            drawRoute(departurePort.getLatLng(), arrivalPort.getLatLng());
            setPassengersEnabled(true);
        }
        refreshViews();
    }

    @Override
    public final void onPortSelectionCancelled() {
    }

    /**
     * When disabled, an overlay view is shown and the click listener is removed, so taps on the
     * passenger row do nothing.
     */
    protected void setPassengersEnabled(boolean enabled) {
        if (enabled) {
            passengersDisabledView.setVisibility(View.GONE);
            passengersLayout.setOnClickListener(this);
        } else {
            passengersDisabledView.setVisibility(View.VISIBLE);
            passengersLayout.setOnClickListener(null);
        }
    }

    /**
     * Handles both the trip-type and the cabin radio groups; their button ids are distinct, so one
     * switch is enough.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int selectedId) {
        switch (selectedId) {
            case R.id.rb_baf_oneway:
                arrivalDateLayout.setVisibility(View.GONE);
                // Going one-way discards the return date, so submitSearch does not send a stale
                // one.
                returnDate = null;
                resetDepartureDate();
                updateTripType();
                break;

            case R.id.rb_baf_roundtrip:
                arrivalDateLayout.setVisibility(View.VISIBLE);
                updateTripType();
                break;

            case R.id.rb_baf_Economy:
                cabinType = CabinType.ECONOMY.getValue();
                break;

            // Cabin values come from CabinType and pass unchanged into the search event and the
            // flight-list arguments.
            case R.id.rb_baf_Business:
                cabinType = CabinType.BUSINESS.getValue();
                break;
        }
    }

    /**
     * Chooses the icon by total count: more than one passenger shows the two-passenger icon,
     * otherwise the single one, including for zero.
     */
    @Override
    public final void onPassengerSelected(PassengerSelection selection) {
        passengerSelection = selection;
        if (passengerSelection.getTotalCount() > 1) {
            passengerIcon.setImageResource(R.drawable.two_passenger_icon);
        } else {
            passengerIcon.setImageResource(R.drawable.passenger_icon);
        }
        passengerCountText.setText(selection.describe(getActivity()));
        refreshViews();
    }

    public final void restartWizard() {
        startWizard();
    }

    /**
     * Does nothing while either port is null, so the previous value stays.
     */
    private void updateDomesticFlag() {
        if (departurePort != null && arrivalPort != null)
            this.domestic = departurePort.isDomestic() && arrivalPort.isDomestic();
    }

    /**
     * Dispatches by view id; the action bar icon is routed here too, because setupActionBar
     * registers this fragment as its listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_icon:
                logoClickListener.onLogoClicked();
                break;

            case R.id.rl_select_airport_departure:
                // A manual airport click leaves wizard mode, so the pick only updates the form and
                // does not chain to the next step.
                wizardMode = false;
                // The departure selection screen gets the current arrival port, and the arrival
                // screen below gets the departure port.
                replaceFragment(departureAirportFragment(arrivalPort), false);
                break;

            case R.id.rl_select_airport_arrival:
                wizardMode = false;
                replaceFragment(arrivalAirportFragment(departurePort), false);
                break;

            // With both ports set they are exchanged through onPortSelected, which also redraws
            // the route; with only one set, it moves to the empty side and its old side is
            // cleared.
            case R.id.icon_airport_swap:
                if (departurePort != null && arrivalPort != null) {
                    // The departure port is saved first, because the first onPortSelected call
                    // overwrites it.
                    THYPort airportFirst = departurePort;
                    onPortSelected(FlightType.DEPARTURE, arrivalPort);
                    onPortSelected(FlightType.ARRIVAL, airportFirst);
                } else if (departurePort == null & arrivalPort != null) {
                    THYPort airportTmp = arrivalPort;
                    clearAirport(FlightType.ARRIVAL);
                    onPortSelected(FlightType.DEPARTURE, airportTmp);
                    updateActionBar();
                } else if (departurePort != null && arrivalPort == null) {
                    THYPort airportTmp = departurePort;
                    clearAirport(FlightType.DEPARTURE);
                    onPortSelected(FlightType.ARRIVAL, airportTmp);
                    updateActionBar();
                }
                break;

            case R.id.rl_select_date:
                // The trip type is read from the radio buttons first so the dialog opens in the
                // mode currently shown.
                updateTripType();
                showDateDialog(tripType);
                break;

            case R.id.rl_select_passengers:
                showPassengerDialog();
                break;

            case R.id.frag_thy_booking_main_frame_layout_search:
                submitSearch();
                break;
        }
    }

    /**
     * Requires both ports, a departure date and at least one passenger; a round trip also needs a
     * return date, and a short toast reports any missing field.
     */
    protected void submitSearch() {
        if (departurePort != null && arrivalPort != null && departureDate != null && passengerSelection.getTotalCount() > 0) {
            if (tripType == TripType.ROUNDTRIP) {
                if (returnDate != null) {
                    openFlightList();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.not_complete), Toast.LENGTH_SHORT).show();
                }
            } else {
                openFlightList();
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.not_complete), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * The search event is registered before navigating; the domestic flag then picks the
     * flight-list screen and how the criteria are passed to it.
     */
    protected void openFlightList() {
        THYPushSearchEvent data = new THYPushSearchEvent(arrivalPort.getCode(), departurePort.getCode(), cabinType, departureDate, returnDate, tripType.getValue(), passengerSelection.getTotalCount());
        THYFlightPushEventUtil.subscribeSearchEvents(getActivity().getApplicationContext(), data);

        if (domestic) {
            // The builder's build2 result is cast to the view model type that
            // FragTHYAvailabilityFlightListBuilder takes.
            DomesticAvailabilityViewModel model = (DomesticAvailabilityViewModel) new DomesticAvailabilityViewModel.Builder()
                    .setArrivalPort(arrivalPort)
                    .setDeparturePort(departurePort)
                    .setCabinType(cabinType)
                    .setDepartureDate(departureDate)
                    .setReturnDate(returnDate)
                    .setPassengerSelection(passengerSelection)
                    .setTripType(tripType)
                    .build2();
            Fragment availabilityFlightList = new FragTHYAvailabilityFlightListBuilder(model).build();
            replaceTagged(availabilityFlightList, "FragFlightList");
        } else {
            FragTHYInternationalFlightList flightListFragment = new FragTHYInternationalFlightList();
            flightListFragment.setArguments(buildFlightListArgs());
            replaceTagged(flightListFragment, tag);
        }
    }

    /**
     * The dialog gets both ports as well as the current selection and reports back through
     * onPassengerSelected.
     */
    protected void showPassengerDialog() {
        new DialogTHYPassengerSelection(getActivity(), this, passengerSelection, departurePort, arrivalPort).show();
    }

    /**
     * If neither button is checked the previous trip type stays.
     */
    private void updateTripType() {
        if (oneWayButton.isChecked()) tripType = TripType.ONEWAY;
        if (roundTripButton.isChecked()) tripType = TripType.ROUNDTRIP;
    }

    /**
     * The back-stack entry is named with this class's tag, written in qualified form because the
     * tag parameter hides it; the parameter only names the new fragment.
     */
    protected final void replaceTagged(Fragment fragment, String tag) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(this)
                .replace(android.R.id.content, fragment, tag)
                .addToBackStack(FragTHYBookingMain.tag);
        transaction.commit();
    }

    /**
     * Each replacement is put on the back stack, so going back from an airport screen returns to
     * this form.
     */
    private void replaceFragment(Fragment fragment, boolean add) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(android.R.id.content, fragment).addToBackStack(tag);
        transaction.commit();
    }

    /**
     * Carries the full search state to the international flight list under fixed keys that the
     * receiving fragment must read with the same names.
     */
    protected Bundle buildFlightListArgs() {
        Bundle args = new Bundle();
        args.putParcelable("departurePort", departurePort);
        args.putParcelable("arrivalPort", arrivalPort);
        args.putString("cabinType", cabinType);
        args.putSerializable("departureDate", departureDate);
        args.putSerializable("returnDate", returnDate);
        args.putSerializable("passengerSelection", passengerSelection);
        args.putSerializable("tripType", tripType);
        return args;
    }

    /**
     * Prefills the dialog with the current dates; a promotion adds its travel terms to the dialog.
     */
    protected void showDateDialog(TripType tripType) {
        DialogTHYDateSelection dialog = new DialogTHYDateSelection(getActivity(), this, departureDate, returnDate, tripType);
        if (promotion != null)
            dialog.showTravelTerms(promotion.getTravelTerms());
        dialog.show();

    }

    /**
     * Subclasses can change the airport screen's flow through getAirportSelectionFlow while
     * keeping this builder chain.
     */
    protected Fragment departureAirportFragment(THYPort departurePort) {
        return new FragTHYAirportSelectionBuilder()
                .setFlightType(FlightType.DEPARTURE)
                .setDeparturePort(departurePort)
                .setAirportSelectionFlow(getAirportSelectionFlow())
                .build();
    }

    protected Fragment arrivalAirportFragment(THYPort departurePort) {
        return new FragTHYAirportSelectionBuilder()
                .setFlightType(FlightType.ARRIVAL)
                .setDeparturePort(departurePort)
                .setAirportSelectionFlow(getAirportSelectionFlow())
                .build();
    }

    protected void refreshViews() {

    }

    /**
     * Kept separate so subclasses can change when a port change resets the passenger selection.
     */
    protected boolean differsFromDomestic(boolean formerDomestic) {
        return formerDomestic != domestic;
    }

    protected AirportSelectionFlow getAirportSelectionFlow() {
        return AirportSelectionFlow.FLIGHT_BOOKING;
    }

    /**
     * Writes the name as code, " - ", name (a group port uses its city code), and the location as
     * city, ", ", country, all in the app language.
     */
    private void bindPortViews(MTSTextView txtPortName, MTSTextView txtPortLocation, THYPort port) {
        String language = THYApplication.getInstance().getLanguage();
        String portName = LanguageType.EN.matches(language) ? port.getEnName() : port.getTrName();
        String portCity = LanguageType.EN.matches(language) ? port.getEnCity() : port.getTrCity();
        String portCountry = LanguageType.EN.matches(language) ? port.getEnCountry() : port.getTrCountry();
        // Both texts get the same colour: group ports use one colour resource and other ports use
        // the other.
        txtPortName.setTextColor(ContextCompat.getColor(getActivity(), port.isGroup() ? R.color.c_00a8d6 : R.color.c_0f456c));
        txtPortLocation.setTextColor(ContextCompat.getColor(getActivity(), !port.isGroup() ? R.color.c_0f456c : R.color.c_00a8d6));
        txtPortName.setText(new StringBuilder().append(port.isGroup() ? port.getCityCode() : port.getCode()).append(" - ").append(portName).toString());
        txtPortLocation.setText(portCity + ", " + portCountry);
    }


    /**
     * The hosting activity implements this, and setupActionBar casts to it when it registers the
     * icon click.
     */
    public interface OnActionBarLogoClickedListener {

        void onLogoClicked();

    }


}
