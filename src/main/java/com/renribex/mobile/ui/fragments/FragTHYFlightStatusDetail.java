/*
 * Displays one flight's status. onCreate takes the first flight from the arguments, and
 * createContentView binds weather, times, delay badges and the tracked-flight button.
 * onViewCreated then draws both airports, the route and an interpolated plane position on a static
 * satellite map. When nonTkFlight is false, a swipe refetches the status by flight number and
 * date, replaces flightStatus and rebinds the same views. Tracked flights live in a
 * shared-preferences list under "tracked_flights", capped at five and matched by flight code plus
 * date. Adding to the calendar passes a READ_CALENDAR permission aspect to addDepartureToCalender,
 * which opens a departure event with request code 13; that result triggers an arrival event insert
 * with code 14.
 */
package com.renribex.mobile.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.canelmas.let.AskPermission;
import com.canelmas.let.DeniedPermission;
import com.canelmas.let.LetAspect;
import com.canelmas.let.RuntimePermissionRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.reflect.TypeToken;
import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYDailyWeather;
import com.renribex.mobile.models.THYFlightStatus;
import com.renribex.mobile.models.THYPort;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.model.flightstatus.THYRequestModelFlightStatusByFlightNumber;
import com.renribex.mobile.network.response.THYResponseAirportsList;
import com.renribex.mobile.network.response.flightstatus.THYResponseFlightStatus;
import com.renribex.mobile.ui.activities.ActTHYFlightStatusDetail;
import com.renribex.mobile.ui.dialogs.SaveTrackedFlightDialog;
import com.renribex.mobile.ui.interfaces.OnActionbarItemClickListener;
import com.renribex.mobile.util.DateUtil;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.SharedPreferenceUtil;
import com.renribex.mobile.util.THYAirportsUtil;
import com.renribex.mobile.util.THYFlightPushEventUtil;
import com.renribex.mobile.util.THYWeatherUtil;
import com.renribex.mobile.util.maps.OrientationCalculator;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Must be attached to an ActTHYFlightStatusDetail, because onAttach casts the activity to it; any
 * other host throws ClassCastException there.
 */
public class FragTHYFlightStatusDetail extends FragTHYBase {

    /**
     * Static description of the execution of addToCalenderDeparture, built once in the static
     * initializer and combined with this fragment on each call to form the JoinPoint handed to
     * LetAspect.
     */
    private static final JoinPoint.StaticPart addDepartureJoinPoint;

    static {
        // The Factory ties join points to this source name and class; the signature strings and
        // the trailing number are passed to makeSJP unchanged.
        Factory factory = new Factory("FragTHYFlightStatusDetail.java", FragTHYFlightStatusDetail.class);

        addDepartureJoinPoint =
                factory.makeSJP("method-execution",
                        factory.makeMethodSig("0", "addToCalenderDeparture", "com.renribex.mobile.ui.fragments.FragTHYFlightStatusDetail", "", "", "", "void"), 278);
    }

    /**
     * Source for every bound view; set from the first argument flight in onCreate and replaced by
     * the first result of each successful refresh.
     */
    THYFlightStatus flightStatus;

    TextView cityFrom;

    TextView cityTo;

    private SupportMapFragment mapFragment;

    private MTSTextView addToTrackedFlightsButton;

    private MTSTextView addToCalendarButton;

    /**
     * When true, the refresh notifier, swipe refresh and weather slide animation are all skipped,
     * and bindFlightDetails overwrites the shown times with the scheduled ones.
     */
    boolean nonTkFlight;

    private TextView departureStatusOn, departureStatusOnTime;

    private TextView arrivalStatus;

    private TextView departureDelay;

    private TextView departureTime;

    /**
     * Flight day as a "dd.MM.yyyy" string; sent with refresh requests and prefixed to "HH:mm"
     * times when building calendar events, e.g. "05.03.2016" + " " + "14:30".
     */
    String date;

    private TextView departureLabel;

    private TextView arrivalDelay;

    private TextView arrivalTime;

    private TextView arrivalLabel;

    /**
     * Looked up only when nonTkFlight is false, so it stays null for other flights.
     */
    TextView refreshNotifier;

    private THYResponseAirportsList airports;

    /**
     * Posted with a 10 second delay from createContentView to reveal the refresh hint.
     */
    private Runnable showRefreshNotifier = new Runnable() {
        @Override
        public void run() {
            refreshNotifier.setVisibility(View.VISIBLE);
        }
    };

    LinearLayout moreoverContainer;

    /**
     * Registered with the host activity in onAttach; each action bar click flips the overflow
     * container between VISIBLE and GONE.
     */
    private OnActionbarItemClickListener actionbarItemClickListener = new OnActionbarItemClickListener() {
        @Override
        public void onActionbarItemClick() {
            moreoverContainer.setVisibility(moreoverContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    };

    /**
     * Loaded from shared preferences in createContentView, changed by saveTrackedFlight and
     * removeTrackedFlight, and written back in full after each change.
     */
    private ArrayList<THYFlightStatus> trackedFlights;

    LinearLayout fromWeatherLayout;

    LinearLayout toWeatherLayout;

    private TextView lastUpdatedOn;

    /**
     * Kept across createContentView calls so the inflated layout is reused instead of inflated
     * again.
     */
    View rootView;

    /**
     * Only the first entry of flightStatusList is read back in onCreate; the bundle keys here must
     * match the ones read there.
     */
    public static FragTHYFlightStatusDetail newInstance(ArrayList<THYFlightStatus> flightStatusList, String date, THYResponseAirportsList airports, boolean nonTkFlight) {
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("flightStatus", flightStatusList);
        arguments.putString("date", date);
        arguments.putParcelable("airports", airports);
        arguments.putBoolean("nonTKflight", nonTkFlight);
        FragTHYFlightStatusDetail fragTHYFlightStatusDetail = new FragTHYFlightStatusDetail();
        fragTHYFlightStatusDetail.setArguments(arguments);
        return fragTHYFlightStatusDetail;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails for any activity that is not ActTHYFlightStatusDetail.
        ActTHYFlightStatusDetail parent = (ActTHYFlightStatusDetail) activity;
        parent.setActionbarItemClickListener(actionbarItemClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are filled only when the flight list key is present; createContentView and
        // onViewCreated dereference flightStatus and airports without checking.
        if (getArguments().containsKey("flightStatus")) {
            date = getArguments().getString("date");
            nonTkFlight = getArguments().getBoolean("nonTKflight", false);
            airports = getArguments().getParcelable("airports");
            // An empty list makes get(0) throw IndexOutOfBoundsException.
            flightStatus = (THYFlightStatus) getArguments().getParcelableArrayList("flightStatus").get(0);
            // Stamps the date on the flight so isTracked and removeTrackedFlight, which compare
            // both code and date, can match it against stored entries.
            flightStatus.setDate(date);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this fragment, so a refresh in flight is dropped when the
        // fragment is destroyed.
        MTSNetworkStack.getInstance().cancelAll(this);
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A rootView left from an earlier call is still attached to its old parent, so it is
        // detached before the new container receives it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_frag_flightstatus_detail, container, false);
        } else {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }

        departureStatusOn = (TextView) rootView.findViewById(R.id.tv_departure_status_on);
        departureStatusOnTime = (TextView) rootView.findViewById(R.id.tv_departure_status_ontime);

        arrivalStatus = (TextView) rootView.findViewById(R.id.tv_arrival_status);

        departureDelay = (TextView) rootView.findViewById(R.id.tv_departure_delay);
        departureTime = (TextView) rootView.findViewById(R.id.tv_departure_time);
        departureLabel = (TextView) rootView.findViewById(R.id.tv_departure_label);

        arrivalDelay = (TextView) rootView.findViewById(R.id.tv_arrival_delay);
        arrivalTime = (TextView) rootView.findViewById(R.id.tv_arrival_time);
        arrivalLabel = (TextView) rootView.findViewById(R.id.tv_arrival_label);

        // The hint starts hidden and is shown 10 * 1000 = 10000 ms later by showRefreshNotifier.
        if (!nonTkFlight) {
            refreshNotifier = (TextView) rootView.findViewById(R.id.tv_refresh_notifier);
            refreshNotifier.setVisibility(View.GONE);
            refreshNotifier.postDelayed(showRefreshNotifier, 10 * 1000);
        }

        lastUpdatedOn = (TextView) rootView.findViewById(R.id.tv_last_updated_on);

        toWeatherLayout = (LinearLayout) rootView.findViewById(R.id.ll_to_weather);
        fromWeatherLayout = (LinearLayout) rootView.findViewById(R.id.ll_from_weather);
        cityFrom = (TextView) rootView.findViewById(R.id.tv_detail_city_from);
        cityTo = (TextView) rootView.findViewById(R.id.tv_detail_city_to);

        // The weather is bound before the slide animation starts; cityFrom and cityTo are looked
        // up above because bindFlightDetails writes to them.
        bindWeather();

        animateWeatherSlide();

        bindFlightDetails();

        NetworkImageView airlineLogo = (NetworkImageView) rootView.findViewById(R.id.niv_airline_logo);
        // The logo is loaded through the shared network stack's image loader.
        airlineLogo.setImageUrl(flightStatus.getAirline().getLogoUrl(), MTSNetworkStack.getInstance().getImageLoader());
        MTSTextView airlineName = (MTSTextView) rootView.findViewById(R.id.rtv_airline_name);
        airlineName.setText(flightStatus.getAirline().getAirlineName());

        moreoverContainer = (LinearLayout) rootView.findViewById(R.id.moreover_container);
        // The overflow menu starts hidden; only the action bar listener and the tracked button
        // clicks change it.
        moreoverContainer.setVisibility(View.GONE);
        addToTrackedFlightsButton = (MTSTextView) moreoverContainer.findViewById(R.id.tv_add_to_tracked_flights);
        addToCalendarButton = (MTSTextView) moreoverContainer.findViewById(R.id.tv_add_to_calendar);

        // The click goes through addToCalenderDeparture rather than addDepartureToCalender so the
        // permission aspect runs first.
        addToCalendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToCalenderDeparture();
            }
        });

        // The TypeToken supplies the generic ArrayList<THYFlightStatus> type needed to deserialize
        // the stored list.
        final Type type = new TypeToken<ArrayList<THYFlightStatus>>() {}.getType();
        trackedFlights = (ArrayList<THYFlightStatus>) SharedPreferenceUtil.getInstance().getList(getActivity(), "tracked_flights", type);
        // A missing preference becomes an empty list so isTracked and the save and remove paths
        // can iterate without a null check.
        trackedFlights = trackedFlights == null ? new ArrayList<THYFlightStatus>() : trackedFlights;
        // Picks the button label and listener from the current tracked state; the two show methods
        // swap it after each save or remove.
        if (isTracked(flightStatus))
            showRemoveFromTrackedButton();
        else
            showAddToTrackedButton();


        // A map fragment already held by the child fragment manager is reused; a new one is added
        // only when none exists.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_flight_status);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction().add(R.id.map_flight_status, mapFragment).commit();
        }

        final SwipeRefreshLayout  layout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
        // Without refresh, the layout is disabled and no listeners are set.
        if (nonTkFlight)
            layout.setEnabled(false);
        else {
            // Four progress colors are given; the last two are the same green.
            layout.setColorScheme(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_green_light);
            layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The spinner stays on until the response or error handler turns it off.
                    layout.setRefreshing(true);
                    THYRequestModelFlightStatusByFlightNumber thyRequestModel = new THYRequestModelFlightStatusByFlightNumber();
                    thyRequestModel.flightNo = flightStatus.getFlightCode();
                    // The request reuses the fragment's date field, not a date taken from any
                    // earlier response.
                    thyRequestModel.date = date;

                    // Both weather panels are hidden during the request; the rebind and slide
                    // animation make them visible again on success.
                    fromWeatherLayout.setVisibility(View.INVISIBLE);
                    toWeatherLayout.setVisibility(View.INVISIBLE);

                    // The request is tagged with this fragment, so the cancelAll in onDestroy
                    // drops it.
                    RequestManager.requestFlightStatusByFlightNumber(getActivity(),
                            new MTSBaseRequest.MTSResponseListener<THYResponseFlightStatus>() {
                                @Override
                                public void onResponse(THYResponseFlightStatus response) {
                                    // Responses can arrive after the fragment is detached; in that
                                    // case nothing is bound and the spinner is not reset here.
                                    if (isAdded()) {
                                        // A non-null event marks a failed lookup: its message is
                                        // shown and the current binding is kept.
                                        if (response.event != null) {
                                            ErrorDialogUtil.showErrorDialog(getActivity(), response.message);
                                        } else {
                                            // Only the first returned flight is kept, and the
                                            // weather, details, logo and airline name are rebound
                                            // from it.
                                            flightStatus = response.flightStatusDetails.get(0);
                                            bindWeather();
                                            animateWeatherSlide();
                                            bindFlightDetails();
                                            NetworkImageView airlineLogo = (NetworkImageView) rootView.findViewById(R.id.niv_airline_logo);
                                            airlineLogo.setImageUrl(flightStatus.getAirline().getLogoUrl(), MTSNetworkStack.getInstance().getImageLoader());
                                            MTSTextView airlineName = (MTSTextView) rootView.findViewById(R.id.rtv_airline_name);
                                            airlineName.setText(flightStatus.getAirline().getAirlineName());
                                            // The last-updated label changes only after a
                                            // successful rebind.
                                            updateLastUpdated();
                                        }
                                        layout.setRefreshing(false);
                                    }
                                }

                            },
                            new MTSBaseRequest.MTSErrorListener() {
                                @Override
                                public void onError(MTSError error) {
                                    // The spinner is turned off even when detached; the dialog
                                    // needs an attached activity.
                                    layout.setRefreshing(false);
                                    if (isAdded())
                                        ErrorDialogUtil.showErrorDialog(getActivity(), error.message);
                                }
                            },
                            thyRequestModel,
                            FragTHYFlightStatusDetail.this);
                }
            });



            // Returning false leaves drag events unconsumed by the refresh layout.
            layout.setOnDragListener(new View.OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    return false;
                }
            });
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both ports come from the airports list given in the arguments, looked up by the flight's
        // airport codes.
        final THYPort departPort = THYAirportsUtil.findPortByCode(airports.departureAirports, flightStatus.getDepartureAirportCode());
        final THYPort arrivalPort = THYAirportsUtil.findPortByCode(airports.arrivalAirports, flightStatus.getArrivalAirportCode());
        final LatLng departLatLng = departPort.getLatLng();
        final LatLng arrivalLatlng = arrivalPort.getLatLng();
        // Runs once the map is ready; mapFragment was set or reused in createContentView.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                if (googleMap != null) {
                    // Clearing first removes markers and lines from any earlier callback.
                    googleMap.clear();
                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

                    UiSettings uiSettings =	googleMap.getUiSettings();

                    uiSettings.setMyLocationButtonEnabled(false);
                    googleMap.setMyLocationEnabled(false);
                    uiSettings.setZoomControlsEnabled(false);
                    // With every gesture disabled and marker clicks consumed below, the map acts
                    // as a fixed picture.
                    uiSettings.setAllGesturesEnabled(false);
                    // Returning true consumes the click, so the default marker behaviour does not
                    // run.
                    googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            return true;
                        }
                    });
                    // Both airport markers are centered on their coordinates by the 0.5, 0.5
                    // anchor.
                    googleMap.addMarker(new MarkerOptions()
                            .position(departLatLng)
                            .title(departLatLng.toString())
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))).setAnchor(0.5f, 0.5f);

                    googleMap.addMarker(new MarkerOptions()
                            .position(arrivalLatlng)
                            .title(arrivalLatlng.toString())
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))).setAnchor(0.5f, 0.5f);

                    final LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(departLatLng);
                    builder.include(arrivalLatlng);
                    // The four-argument newLatLngBounds takes width, height and padding, so the
                    // route is fitted into an area as wide as the screen in pixels, 140 pixels
                    // tall, with no padding.
                    int padding = getActivity().getResources().getDisplayMetrics().widthPixels;
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding, 140, 0));


                    // Recentres 10 degrees of latitude south of the fitted target with an
                    // animation; a fitted target at latitude 41.0 moves to 31.0, which places the
                    // route higher in the view.
                    LatLng newLatLng = new LatLng(googleMap.getCameraPosition().target.latitude - 10, googleMap.getCameraPosition().target.longitude);
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(newLatLng).build();
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                    // Progress is used as a 0-to-1 fraction of the route; landed flights are
                    // forced to 1 so the plane sits on the arrival airport.
                    float progress = flightStatus.getProgress();
                    if(flightStatus.isLanded())
                        progress = 1;
                    // Plane position is linear in latitude and longitude: depart (41, 29), arrive
                    // (51, 0) and progress 0.5 give (46, 14.5).
                    double latVal = departLatLng.latitude + (arrivalLatlng.latitude - departLatLng.latitude) * progress;
                    double lngVal = departLatLng.longitude + (arrivalLatlng.longitude - departLatLng.longitude) * progress;

                    LatLng planePosition = new LatLng(latVal, lngVal);
                    Marker planeMarker = googleMap.addMarker(new MarkerOptions()
                            .position(planePosition)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ucak))
                            .anchor(0.7f, 0.5f));
                    // The plane icon is rotated by the bearing from departure to arrival, not by
                    // its interpolated position.
                    planeMarker.setRotation(OrientationCalculator.computeBearing(departLatLng, arrivalLatlng));
                    // The full route is drawn in white first, then the flown part on top: green
                    // when the delay is 0, yellow otherwise.
                    googleMap.addPolyline(new PolylineOptions().add(departLatLng, arrivalLatlng).width(5).color(Color.WHITE));
                    int color = flightStatus.getDelay() == 0 ? Color.GREEN : Color.YELLOW;
                    googleMap.addPolyline(new PolylineOptions().add(departLatLng, planePosition).width(5).color(color));

                    // The 230 pixel bottom padding is applied only when nonTkFlight is false.
                    googleMap.setPadding(10, 0, 10, nonTkFlight ? 0 : 230);
                }
            }
        });
    }

    /**
     * LetAspect handles the READ_CALENDAR request around this call; proceeding runs
     * AddDepartureToCalendarClosure, which calls addDepartureToCalender with this fragment, while
     * a rationale or denial returns through onShowPermissionRationale and onPermissionDenied.
     */
    @AskPermission(Manifest.permission.READ_CALENDAR)
    void addToCalenderDeparture() {
        try {
            JoinPoint joinPoint = Factory.makeJP(addDepartureJoinPoint, this, this);
            LetAspect letAspect = LetAspect.aspectOf();
            // The closure reads the fragment from index 0 of this array, so the fragment must stay
            // first.
            Object[] closureArgs = {this, joinPoint};
            letAspect.annotatedMethods(new AddDepartureToCalendarClosure(closureArgs).linkClosureAndJoinPoint(69904), this);
        } catch (Throwable throwable) {
            // Any Throwable from the aspect is rethrown unchanged, checked ones included, without
            // a throws clause.
            throw rethrow(throwable);
        }
    }

    /**
     * Builds the departure event window from the fragment's flight and date, checks calendars and
     * duplicates, then opens the calendar editor.
     */
    static final void addDepartureToCalender(FragTHYFlightStatusDetail fragTHYFlightStatusDetail) {
        Calendar cal = Calendar
                .getInstance();
        Calendar cal2 = Calendar
                .getInstance();
        // setID replaces only the zone's identifier, which is later sent as calendar_timezone; the
        // offset rules stay those returned for "GMT".
        TimeZone timeZone = TimeZone.getTimeZone("GMT"); // set default timezone
        timeZone.setID(fragTHYFlightStatusDetail.flightStatus.getDepartureTimeZone());

        // Landed flights use actual departure and arrival times; all others use scheduled times.
        if (fragTHYFlightStatusDetail.flightStatus.isLanded()) {
            try {
                // The joined text, e.g. "05.03.2016 14:30", is parsed in the device default zone;
                // setTimeZone afterwards keeps that instant, so getTimeInMillis is unchanged by
                // it.
                cal.setTime(new SimpleDateFormat(
                        "dd.LL.yyyy HH:mm")
                        .parse(fragTHYFlightStatusDetail.date + " "
                                + fragTHYFlightStatusDetail.flightStatus
                                .getActualDepartureTime()));
                cal.setTimeZone(timeZone);
                cal2.setTime(new SimpleDateFormat(
                        "dd.LL.yyyy HH:mm")
                        .parse(fragTHYFlightStatusDetail.date + " "
                                + fragTHYFlightStatusDetail.flightStatus
                                .getActualArrivalTime()));
                cal2.setTimeZone(timeZone);
            } catch (ParseException e) {
                fragTHYFlightStatusDetail.getClass().getSimpleName();
            }
        } else {
            try {
                cal.setTime(new SimpleDateFormat(
                        "dd.LL.yyyy HH:mm")
                        .parse(fragTHYFlightStatusDetail.date + " "
                                + fragTHYFlightStatusDetail.flightStatus
                                .getScheduledDepartureTime()));
                cal.setTimeZone(timeZone);
                cal2.setTime(new SimpleDateFormat(
                        "dd.LL.yyyy HH:mm")
                        .parse(fragTHYFlightStatusDetail.date + " "
                                + fragTHYFlightStatusDetail.flightStatus
                                .getScheduledArrivalTime()));
                cal2.setTimeZone(timeZone);
            } catch (ParseException e) {
                fragTHYFlightStatusDetail.getClass().getSimpleName();
            }
        }
        cal.toString();
        cal2.toString();

        // The same formatted title is used both to search for an existing event and to name the
        // new one.
        String title = String.format(fragTHYFlightStatusDetail.getString(R.string.fsd_event_title),
                fragTHYFlightStatusDetail.flightStatus.getFlightCode());



        // check if the calendar event exists, then show message
        String[] projection = new String[]{
                CalendarContract.Instances.BEGIN,
                CalendarContract.Instances.TITLE
        };
        // Searches instances between departure and arrival for the title; a non-empty cursor means
        // a matching event already exists.
        Cursor cur = CalendarContract.Instances
                .query(fragTHYFlightStatusDetail.getActivity().getContentResolver(), projection,
                        cal.getTimeInMillis(),
                        cal2.getTimeInMillis(),
                        title);



        // An empty calendar list is checked before the duplicate check and shows the no-calendar
        // dialog.
        if (fragTHYFlightStatusDetail.getCalendars().length == 0) {
            String message = fragTHYFlightStatusDetail.getString(R.string.fsd_no_calendar_app_installed);
            ErrorDialogUtil.showErrorDialog(fragTHYFlightStatusDetail.getActivity(), message);
        } else if ((cur != null) && (cur.getCount() > 0)) {
            Toast.makeText(fragTHYFlightStatusDetail.getActivity(),
                    String.format(fragTHYFlightStatusDetail.getString(R.string.fsd_already_in_calender),
                            fragTHYFlightStatusDetail.flightStatus.getFlightCode()),
                    Toast.LENGTH_SHORT).show();
        } else {
            try {
                // ACTION_EDIT with the event item type opens an event editor prefilled by the
                // plain string extras below.
                Intent intent = new Intent(
                        Intent.ACTION_EDIT);

                intent.putExtra("beginTime", cal.getTimeInMillis());
                intent.putExtra("endTime", cal2.getTimeInMillis());
                intent.putExtra("title", title);
                intent.putExtra("calendar_timezone", timeZone.getID());
                intent.putExtra("description", String.format(fragTHYFlightStatusDetail.getString(R.string.flight_will_depart),
                        fragTHYFlightStatusDetail.flightStatus.getDepartureCityName()));
                intent.putExtra("eventLocation", fragTHYFlightStatusDetail.flightStatus.getDepartureAirportName() + ","
                        + fragTHYFlightStatusDetail.flightStatus.getDepartureCityName());

                intent.setType("vnd.android.cursor.item/event");

                // Request code 13 makes onActivityResult go on to the arrival event once the
                // editor returns, whatever its result.
                fragTHYFlightStatusDetail.startActivityForResult(intent, 13);
            } catch (ActivityNotFoundException e) {
                String message = fragTHYFlightStatusDetail.getString(R.string.fsd_no_calendar_app_installed);
                ErrorDialogUtil.showErrorDialog(fragTHYFlightStatusDetail.getActivity(), message);
            }

        }
    }

    /**
     * After the rationale dialog is confirmed, the permission request is retried.
     */
    @Override
    public void onShowPermissionRationale(List<String> permissionList, final RuntimePermissionRequest request) {

        ErrorDialogUtil.showErrorDialogWithListener(getActivity(), getString(R.string.read_calender_permission_reason), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.retry();
            }
        });
    }

    /**
     * Only the first denied entry is checked; when never-ask-again is set, the user is sent to
     * settings, otherwise nothing is shown. An empty list throws on get(0).
     */
    @Override
    public void onPermissionDenied(List<DeniedPermission> deniedPermissionList) {
        if (deniedPermissionList.get(0).isNeverAskAgainChecked())
            ErrorDialogUtil.showSettingsDialog(getActivity(), getString(R.string.get_read_calender_permission_from_settings));
    }

    /**
     * Queries the calendars provider and returns one entry per row; a null cursor or zero rows
     * gives an empty array, which callers treat as no calendar app.
     */
    private MyCalendar[] getCalendars() {
        String[] projection = new String[] {
                CalendarContract.Calendars._ID, // 0
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME
        };
        String calenderURL = "content://com.android.calendar/calendars";
        Cursor calendarCursor = getActivity().getContentResolver().query(Uri.parse(calenderURL), projection, null, null, null);

        MyCalendar[] calendars = new MyCalendar[0];
        if (calendarCursor != null && calendarCursor.moveToFirst()) {
            // The array is sized to the row count, and the do-while fills it from index 0 because
            // moveToFirst already succeeded.
            calendars = new MyCalendar[calendarCursor.getCount()];
            int nameColumn = calendarCursor.getColumnIndex(projection[1]);
            int idColumn = calendarCursor.getColumnIndex(projection[0]);

            int i = 0;
            do {
                String displayName = calendarCursor.getString(nameColumn);
                String id = calendarCursor.getString(idColumn);
                MyCalendar myCalendar = new MyCalendar(displayName, id);
                calendars[i] = myCalendar;
                i++;
            } while (calendarCursor.moveToNext());
            calendarCursor.close();
        }
        return calendars;
    }

    /**
     * The constructor stores nothing, so callers use only the length of the returned array.
     */
    private class MyCalendar {
        public MyCalendar(String displayName, String id) {
        }
    }

    /**
     * Formats the current time in the configuration locale as day, short month and 24-hour time,
     * e.g. "5 Mar,14:30", into the last-updated string.
     */
    final void updateLastUpdated() {
        Calendar calender = Calendar.getInstance();
        String lastUpdatedOnUI = String.format(
                getResources().getConfiguration().locale, "%te",
                calender)
                + " "
                + String.format(
                getResources().getConfiguration().locale,
                "%tb", calender)
                + ","
                + String.format(
                getResources().getConfiguration().locale,
                "%tR", calender);
        lastUpdatedOn.setText(String.format(getString(
                R.string.fsd_last_updated_on),
                lastUpdatedOnUI));
    }

    /**
     * Binds code, date, airports and times, then picks labels and badges for one of three states:
     * landed, departed and en route, or not yet departed.
     */
    final void bindFlightDetails() {
        MTSTextView flightCode = (MTSTextView) rootView.findViewById(R.id.tv_flight_code);
        flightCode.setText(flightStatus.getFlightCode());

        Calendar flightDate = Calendar.getInstance();

        // The date field is parsed with the same "dd.MM.yyyy" pattern the calendar code expects.
        flightDate.setTime(DateUtil.parseDate(date, "dd.MM.yyyy"));
        String flightDateUI;
        // Day of month, short month and short weekday in the configuration locale, e.g. "5
        // Mar,Sat".
        flightDateUI = String.format(getResources().getConfiguration().locale, "%te", flightDate)
                + " "
                + String.format(getResources().getConfiguration().locale, "%tb", flightDate)
                + ","
                + String.format(getResources().getConfiguration().locale, "%ta", flightDate);

        ((TextView)rootView.findViewById(R.id.tv_flight_date)).setText(flightDateUI);

        ((TextView)rootView.findViewById(R.id.tv_departure_airport_code)).setText(flightStatus.getDepartureAirportCode());

        ((TextView)rootView.findViewById(R.id.tv_arrival_airport_code)).setText(flightStatus.getArrivalAirportCode());

        ((TextView)rootView.findViewById(R.id.tv_city_from)).setText(flightStatus.getDepartureCityName());

        ((TextView)rootView.findViewById(R.id.tv_arrival)).setText(flightStatus.getArrivalCityName());

        final ImageView view = (ImageView) rootView.findViewById(R.id.iv_info);

        // The info icon toggles the airport-name rows together; the icon is blue while they are
        // hidden and grey while they are shown. The listener is set again on each bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityFrom.getVisibility() == View.VISIBLE) {
                    cityFrom.setVisibility(View.GONE);
                    cityTo.setVisibility(View.GONE);

                    view.setImageResource(R.drawable.ic_info_blue);
                } else {
                    cityFrom.setVisibility(View.VISIBLE);
                    cityTo.setVisibility(View.VISIBLE);

                    view.setImageResource(R.drawable.ic_info_grey);
                }
            }
        });

        cityFrom.setText(flightStatus.getDepartureAirportName());

        cityTo.setText(flightStatus.getArrivalAirportName());

        // For landed flights the arrival side shows actual time and a landed badge, and the
        // departure badges are hidden.
        if (flightStatus.isLanded()) { // flight has landed, show the actual times
            arrivalLabel.setText(getString(R.string.fsd_arrived));
            arrivalTime.setText(flightStatus.getActualArrivalTime());
            arrivalStatus.setText(getString(R.string.fsd_landed));
            arrivalStatus.setVisibility(View.VISIBLE);
            // A delay of 0 gives the on-time background and an empty delay text; any other delay
            // gives the delayed background and the duration from DateUtil.formatDuration.
            if (flightStatus.getDelay() == 0) {
                setStatusBackground(arrivalStatus, R.drawable.ontime);
                arrivalDelay.setText(getString(R.string.empty));
            } else {
                setStatusBackground(arrivalStatus, R.drawable.delayed);
                arrivalDelay.setText(
                        getResources().getString(R.string.delayed)
                                + "\n"
                                + DateUtil.formatDuration(
                                getActivity(),
                                flightStatus.getDelay()));
            }
            // if the flight is landed, the departure status badges are hidden
            departureStatusOn.setVisibility(View.GONE);
            departureStatusOnTime.setVisibility(View.GONE);

            departureDelay.setText(getString(R.string.empty));
            departureLabel.setText(getString(R.string.fsd_departed));
            // if the actual departure time is missing, show the estimated time instead
            if (flightStatus.getActualDepartureTime() == null || flightStatus.getActualDepartureTime().isEmpty())
                departureTime.setText(flightStatus
                        .getEstimatedDepartureTime());
            else
                departureTime.setText(flightStatus
                        .getActualDepartureTime());
        } else { // not landed

            arrivalLabel.setText(getString(R.string.fsd_estimated_arrival));
            arrivalTime.setText(flightStatus.getEstimatedArrivalTime());
            arrivalStatus.setVisibility(View.GONE);
            arrivalDelay.setText(getString(R.string.empty));

            // An en-route flight shows its actual departure, and the two badges read fsd_en and
            // fsd_route.
            if (flightStatus.isDeparted()) { // does not land yet but departed. it
                // is on the route
                departureLabel.setText(getString(R.string.fsd_departed));
                departureTime.setText(flightStatus.getActualDepartureTime());
                departureDelay.setText(getString(R.string.empty));
                departureStatusOn.setText(getString(R.string.fsd_en));
                departureStatusOnTime.setText(getString(R.string.fsd_route));
            } else { // even still did not departed yet
                // A flight that has not departed shows its estimated departure, and the badges
                // read fsd_on and fsd_time.
                departureLabel.setText(getString(R.string.fsd_estimated_departure));
                departureTime.setText(flightStatus.getEstimatedDepartureTime());
                departureStatusOn.setText(getString(R.string.fsd_on));
                departureStatusOnTime.setText(getString(R.string.fsd_time));
            }

            // Delay styling applies to both departed and not-departed flights; for a delayed
            // flight still on the ground, the first badge is hidden and the second reads
            // delayed_label.
            if (flightStatus.getDelay() == 0) { // not delayed
                departureDelay.setText(getString(R.string.empty));
                setStatusBackground(departureStatusOn, R.drawable.ontime);
                setStatusBackground(departureStatusOnTime, R.drawable.ontime);
            } else { // delayed
                departureDelay.setText(
                        getResources().getString(R.string.delayed)
                                + "\n"
                                + DateUtil.formatDuration(
                                getActivity(), flightStatus.getDelay()));
                setStatusBackground(departureStatusOn, R.drawable.delayed);
                setStatusBackground(departureStatusOnTime, R.drawable.delayed);

                if (!flightStatus.isDeparted()) {
                    departureStatusOn.setVisibility(View.GONE);
                    departureStatusOnTime.setText(
                            getResources().getString(R.string.delayed_label));
                }
            }
        }
        // This runs after the state branches, so for these flights the scheduled times replace
        // whatever was set above.
        if (nonTkFlight) { // non-TK flights show only the scheduled times
            departureTime.setText(flightStatus.getScheduledDepartureTime());
            arrivalTime.setText(flightStatus.getScheduledArrivalTime());
        }
        ((MTSTextView) rootView.findViewById(R.id.tv_scheduled_departure)).setText(flightStatus.getScheduledDepartureTime());
        ((MTSTextView) rootView.findViewById(R.id.tv_scheduled_arrival)).setText(flightStatus.getScheduledArrivalTime());
    }

    /**
     * Needs weather info and an attached fragment; otherwise the weather block is hidden but still
     * takes up space. The arrival list is read at indexes 0 to 2, so fewer than three days throws.
     */
    final void bindWeather() {
        if (flightStatus.getFlightWeatherInfo() != null && isAdded()) {
            ArrayList<THYDailyWeather> weatherList = flightStatus
                    .getFlightWeatherInfo().getArrivalDayWeather();

            TextView destinationDegree = (TextView) rootView.findViewById(R.id.tv_destination_degree);
            TextView fromDegree = (TextView) rootView.findViewById(R.id.tv_from_degree);

            TextView arrivalCity = (TextView) rootView.findViewById(R.id.tv_arrival_city);
            TextView departureCity = (TextView) rootView.findViewById(R.id.tv_departure_city);
            departureCity.setText(flightStatus.getDepartureCityName());
            arrivalCity.setText(flightStatus.getArrivalCityName());
            // The preference chooses whether both degree labels use getDisplayTempF or
            // getDisplayTempC.
            boolean thyIsCentigrade = SharedPreferenceUtil.getInstance().getBoolean("is_temprature_celcius");
            if (thyIsCentigrade) {
                destinationDegree.setText(
                        weatherList.get(0).getDisplayTempF() + "°");
                fromDegree.setText(
                        flightStatus.getFlightWeatherInfo().getDepartureDayWeather().getDisplayTempF() + "°");
            } else {
                destinationDegree.setText(
                        weatherList.get(0).getDisplayTempC() + "°");
                fromDegree.setText(
                        flightStatus.getFlightWeatherInfo().getDepartureDayWeather().getDisplayTempC() + "°");
            }

            ((TextView) rootView.findViewById(R.id.tv_departure_weather_status))
                    .setText(THYWeatherUtil.getWeatherDescription(getActivity(),
                            flightStatus.getFlightWeatherInfo().getDepartureDayWeather()
                                    .getWeatherCode()));
            if (isAdded()) {
                // The from-today slot uses the departure day weather, with an icon chosen by
                // weather code and the departure day/night flag.
                THYWeatherUtil.bindDailyWeather(
                        rootView.findViewById(R.id.lw_from_today),
                        flightStatus.getFlightWeatherInfo()
                                .getDepartureDayWeather(),
                        getResources().getDrawable(THYWeatherUtil.getWeatherIconRes(
                                flightStatus.getFlightWeatherInfo()
                                        .getDepartureDayWeather().getWeatherCode(),
                                flightStatus.getFlightWeatherInfo()
                                        .isDepartureDayTime())));

                // The three arrival slots show the first three days of the list, with icons chosen
                // by the arrival day/night flag.
                THYWeatherUtil.bindDailyWeather(
                        rootView.findViewById(R.id.lw_first),
                        weatherList.get(0),
                        getResources().getDrawable(THYWeatherUtil.getWeatherIconRes(
                                weatherList.get(0).getWeatherCode(),
                                flightStatus.getFlightWeatherInfo().isArrivalDayTime())));

                THYWeatherUtil.bindDailyWeather(
                        rootView.findViewById(R.id.lw_second),
                        weatherList.get(1),
                        getResources().getDrawable(THYWeatherUtil.getWeatherIconRes(
                                weatherList.get(1).getWeatherCode(),
                                flightStatus.getFlightWeatherInfo().isArrivalDayTime())));

                THYWeatherUtil.bindDailyWeather(
                        rootView.findViewById(R.id.lw_third),
                        weatherList.get(2),
                        getResources().getDrawable(THYWeatherUtil.getWeatherIconRes(
                                weatherList.get(2).getWeatherCode(),
                                flightStatus.getFlightWeatherInfo().isArrivalDayTime())));
            }

        } else {
            rootView.findViewById(R.id.rl_weather_container_of_container).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * For flights where nonTkFlight is false, the from panel slides half out; when that ends it is
     * set GONE and the to panel slides in. For other flights the panels keep their current
     * visibility.
     */
    final void animateWeatherSlide() {
        if (!nonTkFlight) {
            toWeatherLayout.setVisibility(View.INVISIBLE);
            Animation slideOut = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.right_to_left_half_way);
            // With fillAfter false the from panel does not hold the half-way position;
            // onAnimationEnd sets it GONE.
            slideOut.setFillAfter(false);
            slideOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Cancelling any animation on the to panel lets a refresh restart the sequence
                    // from a hidden panel.
                    toWeatherLayout.setVisibility(View.INVISIBLE);
                    if (toWeatherLayout.getAnimation() != null)
                        toWeatherLayout.getAnimation().cancel();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    fromWeatherLayout.setVisibility(View.GONE);
                    toWeatherLayout.setVisibility(View.VISIBLE);
                    Animation slideIn = AnimationUtils.loadAnimation(getActivity(),
                            R.anim.right_to_left);
                    toWeatherLayout.startAnimation(slideIn);
                }
            });
            fromWeatherLayout.startAnimation(slideOut);

        }
    }

    private void setStatusBackground(TextView textView, int drawableID) {
        // setBackground exists only from API 16, so older releases use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16)
            textView.setBackgroundDrawable(getResources().getDrawable(drawableID));
        else
            textView.setBackground(getResources().getDrawable(drawableID));
    }

    /**
     * With 5 flights stored, a dialog and an error toast are shown and nothing is added; with 4
     * stored, this flight becomes the fifth.
     */
    final void saveTrackedFlight() {
        if (trackedFlights == null)
            trackedFlights = new ArrayList<THYFlightStatus>();
        else if (trackedFlights.size() == 5) {
            // show limited flights dialog and return
            SaveTrackedFlightDialog dialog = new SaveTrackedFlightDialog(getActivity(), flightStatus);
            dialog.show();
            Toast.makeText(getActivity(), getString(R.string.tf_tracked_flight_error), Toast.LENGTH_SHORT).show();

            return;
        }
        trackedFlights.add(flightStatus);
        // Push observation starts before the list is saved, then the button switches to remove.
        THYFlightPushEventUtil.startObservingFlight(getActivity().getApplicationContext(), flightStatus);
        SharedPreferenceUtil.getInstance().putObject(getActivity(), "tracked_flights", trackedFlights);
        Toast.makeText(getActivity(), getString(R.string.tracked_flight_saved), Toast.LENGTH_SHORT).show();
        showRemoveFromTrackedButton();
    }

    /**
     * Matches on flight code and date, like isTracked, so only the entry for this date is removed.
     */
    final void removeTrackedFlight() {
        // Only the first match is removed; the break also stops the loop before the index shift
        // that remove causes.
        for (int i = 0; i < trackedFlights.size(); i++) {
            THYFlightStatus currentFlight = trackedFlights.get(i);
            if (currentFlight.getFlightCode().equals(flightStatus.getFlightCode())
                    && currentFlight.getDate() != null && currentFlight.getDate().equals(flightStatus.getDate())) {
                trackedFlights.remove(i);
                // Observation is stopped for the stored entry, not for the current flightStatus
                // object.
                THYFlightPushEventUtil.stopObservingFlight(getActivity().getApplicationContext(), currentFlight);
                SharedPreferenceUtil.getInstance().putObject(getActivity(), "tracked_flights", trackedFlights);
                Toast.makeText(getActivity(), getString(R.string.tracked_flight_removed), Toast.LENGTH_SHORT).show();
                showAddToTrackedButton();
                break;
            }
        }
    }

    /**
     * True only for an entry with the same flight code and a non-null, equal date, so stored
     * entries without a date never match.
     */
    private boolean isTracked(THYFlightStatus flight) {
        boolean isTracked = false;
        for (int i = 0; i < trackedFlights.size(); i++) {
            final THYFlightStatus fs = trackedFlights.get(i);
            if (fs.getFlightCode().equals(flight.getFlightCode())) {
                if (fs.getDate() != null && fs.getDate().equals(flight.getDate())) {
                    isTracked = true;
                    break;
                }
            }
        }
        return isTracked;
    }


    /**
     * Both show methods rebind the same button; each click hides the overflow menu before acting.
     */
    private void showAddToTrackedButton() {
        addToTrackedFlightsButton.setText(getString(R.string.add_to_tracked_flights));
        addToTrackedFlightsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreoverContainer.setVisibility(View.GONE);
                saveTrackedFlight();
            }
        });
    }

    private void showRemoveFromTrackedButton() {
        addToTrackedFlightsButton.setText(getString(R.string.remove_from_tracked_flights));
        addToTrackedFlightsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreoverContainer.setVisibility(View.GONE);
                removeTrackedFlight();
            }
        });
    }

    /**
     * Code 14 with RESULT_OK shows the added toast. Code 13, whatever its result, starts the
     * arrival event that is later reported as 14.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 14 &&
                resultCode == Activity.RESULT_OK) {
            Toast.makeText(getActivity(),
                    String.format(getString(R.string.fsd_added_to_calender),
                            flightStatus.getFlightCode()),
                    Toast.LENGTH_SHORT).show();
        } else if(requestCode == 13){


        Calendar cal = Calendar
                .getInstance();
        Calendar cal2 = Calendar
                .getInstance();

        // Once landed, both times are the actual arrival time, so the event has zero length;
        // otherwise both use the scheduled arrival.
        if (flightStatus.isLanded()) {
            try {
                cal.setTime(new SimpleDateFormat(
                        "dd.LL.yyyy HH:mm").parse(date
                        + " "
                        + flightStatus.getActualArrivalTime()));
                // Only cal gets this zone; its display name becomes EVENT_TIMEZONE below. The
                // instant set by the parse is kept.
                cal.setTimeZone(new SimpleTimeZone(1, flightStatus.getArrivalTimeZone()));
                cal2.setTime(new SimpleDateFormat(
                        "dd.LL.yyyy HH:mm")
                        .parse(date
                                + " "
                                + flightStatus.getActualArrivalTime()));
            } catch (ParseException e) {
                // On a parse failure both calendars keep the current time.
                getClass().getSimpleName();
            }
        } else { // not landed yet, use the scheduled arrival time
            try {
                cal.setTime(new SimpleDateFormat(
                        "dd.LL.yyyy HH:mm").parse(date
                        + " "
                        + flightStatus.getScheduledArrivalTime()));
                cal2.setTime(new SimpleDateFormat(
                        "dd.LL.yyyy HH:mm").parse(date
                        + " "
                        + flightStatus.getScheduledArrivalTime()));
            } catch (ParseException e) {
                getClass().getSimpleName();
            }
        }



            String title = String.format(getString(R.string.fsd_event_title),
                    flightStatus.getFlightCode());

            // check if the calendar event exists, then show message
            String[] projection = new String[] {
                    CalendarContract.Instances.BEGIN,
                    CalendarContract.Instances.TITLE
            };
            // This is the same duplicate search as for departure, over the arrival window; when
            // the flight has landed, the window has zero length.
            Cursor cur = CalendarContract.Instances
                    .query(getActivity().getContentResolver(),
                            projection,
                            cal.getTimeInMillis(),
                            cal2.getTimeInMillis(),
                            title);

            // The no-calendar dialog takes priority over the duplicate toast, as in
            // addDepartureToCalender.
            if (getCalendars().length == 0) {
                String message = getString(R.string.fsd_no_calendar_app_installed);
                ErrorDialogUtil.showErrorDialog(getActivity(), message);
            } else if ((cur != null) && (cur.getCount() > 0)) {
                Toast.makeText(
                        getActivity(),
                        String.format(
                                getString(R.string.fsd_already_in_calender),
                                flightStatus.getFlightCode()),
                        Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // ACTION_INSERT with the CalendarContract extras below opens the calendar
                    // app's new-event screen.
                    Intent intent = new Intent(Intent.ACTION_INSERT);

                    intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, cal.getTimeInMillis());
                    intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, cal2.getTimeInMillis());
                    intent.putExtra(CalendarContract.Events.TITLE, title);
                    // When the flight has not landed, cal keeps the default zone from getInstance,
                    // so this is the device zone's display name.
                    intent.putExtra(CalendarContract.Events.EVENT_TIMEZONE, cal.getTimeZone().getDisplayName());

                    // The calendar time zone extra is a fixed literal, independent of the flight.
                    intent.putExtra(CalendarContract.Events.CALENDAR_TIME_ZONE, "Europe/Berlin");
                    intent.putExtra(CalendarContract.Events.DESCRIPTION,
                            String.format(
                                    getString(R.string.flight_will_land),
                                    flightStatus.getDepartureCityName(),
                                    flightStatus.getArrivalCityName()));
                    intent.putExtra(CalendarContract.Events.EVENT_LOCATION, flightStatus
                                    .getArrivalAirportName()
                                    + ","
                                    + flightStatus
                                    .getArrivalCityName());

                    intent.setType("vnd.android.cursor.item/event");

                    // A RESULT_OK for code 14 comes back to the first branch above and shows the
                    // added toast.
                    startActivityForResult(intent, 14);
                } catch (ActivityNotFoundException e) {
                    ErrorDialogUtil.showErrorDialog(getActivity(),
                            getString(R.string.fsd_no_calendar_app_installed));
                }

            }
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown unchanged; the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
