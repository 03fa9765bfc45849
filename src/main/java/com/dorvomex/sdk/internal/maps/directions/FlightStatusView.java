/*
 * Places plane markers at the venue's gates for a set of flights and, when a marker is tapped,
 * fills and reveals a bottom-sheet card with that flight's details. The constructor registers on
 * the EventBus and passes each flight through addFlight, which runs an async gate search, then
 * loadGatePoi, which builds a clickable CoordinatingMarker from the loaded POI. A marker click
 * posts a FlightStatus mode event and calls showFlightPoi, which binds the card views through
 * bindFlightStatus, recentres the map and schedules scheduleSheetReveal; the sheet callback
 * restores Normal mode when the card is hidden. The theme arrives through a sticky subscription
 * into the theme field, and applyTheme styles the bound views, so views must be bound before it
 * runs. sheetView, sheetBehavior and directionsButton are shared between the bind step and the
 * delayed reveal.
 */
package com.dorvomex.sdk.internal.maps.directions;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvomex.sdk.R;
import com.dorvomex.sdk.internal.maps.d.events.PrimaryTargetHolder;
import com.dorvomex.sdk.internal.maps.d.events.SecondaryTargetHolder;
import com.dorvomex.sdk.internal.maps.d.events.ThemeHolder;
import com.dorvomex.sdk.internal.maps.results.MapModeHolder;
import com.dorvomex.sdk.internal.maps.view.MapViewController;
import com.dorvomex.sdk.maps.implementation.DefaultMap;
import com.dorvomex.sdk.maps.implementation.DefaultPOI;
import com.dorvomex.sdk.maps.implementation.DefaultVenue;
import com.dorvomex.sdk.maps.implementation.overlay.CoordinatingMarker;
import com.dorvomex.sdk.maps.model.Flight;
import com.dorvomex.sdk.maps.model.Floor;
import com.dorvomex.sdk.maps.model.LatLng;
import com.dorvomex.sdk.maps.model.Marker;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.POIDatabase;
import com.dorvomex.sdk.maps.model.Position;
import com.dorvomex.sdk.maps.model.Search;
import com.dorvomex.sdk.maps.model.SearchResult;
import com.dorvomex.sdk.maps.model.SearchResults;
import com.dorvomex.sdk.maps.model.Theme;
import com.dorvomex.sdk.maps.view.MapView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This class is for flight status view which displays information when user clicks
 * a gate marker on the map
 */

public class FlightStatusView {

    /**
     * Host map view; used to find the flight container and as the upper bound for the card height
     * in scheduleSheetReveal.
     */
    final MapView mapView;
    /**
     * Container found once in the constructor; set VISIBLE when a card is shown and GONE when the
     * sheet is hidden or directions are requested.
     */
    final View flightView;
    /**
     * Created anew on every showFlightPoi call, so it stays null until the first marker is tapped.
     */
    BottomSheetBehavior sheetBehavior;
    /**
     * Looked up from flightView rather than sheetView in bindFlightStatus; its click listener is
     * attached only inside the delayed reveal.
     */
    View directionsButton;
    /**
     * Also acts as the "views are bound" flag: onThemeEvent applies the theme only once this is
     * non-null.
     */
    private ImageView planeIcon;
    /**
     * Header fields of the card (gate, section, floor, security); rebound from sheetView on every
     * show.
     */
    private TextView gateText;
    private TextView sectionText;
    private TextView floorText;
    private TextView securityText;
    private TextView gateTypeText;
    private TextView flightNumberText;
    /**
     * The starting and ending groups are filled from either the arrival or the departure gate,
     * depending on which gate the tapped POI matches.
     */
    private TextView startingVenueText;
    private TextView startingTimeText;
    private TextView startingTimeEstimatedText;
    private TextView startingBaggageText;
    private TextView endingVenueText;
    private TextView endingTimeText;
    private TextView endingTimeEstimatedText;
    private TextView endingBaggageText;
    private TextView updatedInfoText;
    /**
     * Bottom sheet looked up again on every show; scheduleSheetReveal casts it to
     * NestedScrollView, so the layout must use that type.
     */
    View sheetView;
    /**
     * Latest theme from the sticky event; stays null until a ThemeHolder has been delivered.
     */
    private Theme theme;

    /**
     * Receives the focus radius and the shifted centre position when a card is shown.
     */
    private final DefaultMap map;
    /**
     * Passed as the only listener of each plane marker; shown when the card expands and hidden
     * after the sheet is hidden.
     */
    final MapViewController mapPresenter;
    /**
     * Its id is compared with gate airport codes, and its search, POI database and buildings are
     * queried.
     */
    private final DefaultVenue venue;

    //Constructor
    public FlightStatusView (DefaultVenue venue, DefaultMap map, MapView mapView, MapViewController mapPresenter,
                             Collection<Flight> flights) {
        // Registering first lets a sticky ThemeHolder arrive right away; at that point planeIcon
        // is null, so only the theme is stored.
        EventBus.getDefault().register(this);
        this.map = map;
        this.mapView = mapView;
        this.mapPresenter = mapPresenter;
        this.venue = venue;
        // The map view's hierarchy must contain this id, or later calls on flightView fail.
        flightView = mapView.findViewById(R.id.ll_flight_view);

        //Adding each PinPlane to the map:
        for (Flight flight: flights) {
            // Each flight yields zero, one or two markers, depending on which of its gates are at
            // this venue.
            addFlight(flight);
        }

    }

    //Check if flight gate exists in the venue and display the plane on the map:
    private void addFlight(Flight flight)
    {
        // A departure counts only when the gate is non-empty and its airport code equals the venue
        // id ignoring case; e.g. venue id "abc", code "ABC", gate "12" gives true, and gate ""
        // gives false.
        boolean isDeparture = !flight.getDepartureGate().getGate().isEmpty() &&
                                flight.getDepartureGate().getAirportCode().equalsIgnoreCase(venue.getId());

        // Same test on the arrival gate; the two flags are independent.
        boolean isArrival = !flight.getArrivalGate().getGate().isEmpty() &&
                            flight.getArrivalGate().getAirportCode().equalsIgnoreCase(venue.getId());

        // Arrival is searched before departure, but both searches are async, so the order in which
        // markers appear is not fixed.
        if (isArrival)
            searchGate("gate:" + flight.getArrivalGate().getGate(), flight, true);

        if (isDeparture)
            searchGate("gate:" + flight.getDepartureGate().getGate(), flight, false);
    }

    //Facilitate the search gate to the POI
    private void searchGate(final String searchQuery, final Flight flight, final boolean arrival) {
        // The query is the gate prefixed with "gate:"; the listener runs later, so addFlight
        // returns before any marker exists.
        venue.search().search(searchQuery, new Search.OnSearchResultsListener() {
            @Override
            public void onSearchResults(SearchResults results, String query) {

                // An empty result list means the gate has no POI here and the flight gets no
                // marker for this gate.
                List<SearchResult> searchResults = results.getResults();
                //No gate found, nothing to place on the map
                if (searchResults.isEmpty())
                    return;
                // Only the first result's POI id is used; other matches are ignored.
                String poiId= searchResults.get(0).getPoiId();

                final String qualifiedPoiId= poiId;
                // The arrival flag from addFlight is carried through to choose the marker icon.
                loadGatePoi(qualifiedPoiId, flight, arrival);
            }
        });
    }

    /**
     * Get POI from database
     */
    final void loadGatePoi(final String gatePoiId, final Flight flight, final boolean arrival) {
        // Async load; the POI is captured as final so the marker's click listener can pass it to
        // showFlightPoi later.
        venue.poiDatabase().loadPOI(gatePoiId, new POIDatabase.OnLoadPoiListener() {
            @Override
            public void onLoadPoi(final POI poi) {

                String iconName;
                // Arrival gates get the landing icon and departure gates the takeoff icon; this
                // choice uses only the flag from the search.
                if (arrival)
                    iconName = "images/pin-plane-landing.svg"; //The plane is landing
                else
                    iconName = "images/pin-plane-takeoff.svg"; //The plane is taking off

                // The marker sits at the POI position, is visible from the start, and uses zIndex
                // 300 to order it against other markers.
                Marker.Options planeOptions = new Marker.Options()
                        .icon(iconName)
                        .position(poi.getPosition())
                        .visible(true)
                        .zIndex(300);


                // A mutable list holding only mapPresenter is handed to the marker.
                CoordinatingMarker planeMarker =
                        new CoordinatingMarker(planeOptions,
                                new ArrayList<>(Collections.singletonList(mapPresenter)));

                // Each marker keeps its own POI and flight, so tapping different gates shows
                // different cards.
                planeMarker.setOnCoordinatingMarkerClickedListener(new CoordinatingMarker.OnCoordinatingMarkerClickedListener() {
                    @Override
                    public void onClick(MapView view) {

                        // FlightStatus mode is posted as a secondary target before the card is
                        // bound and shown.
                        MapModeHolder flightStatusMode = new MapModeHolder(MapModeHolder.Mode.FlightStatus);
                        EventBus.getDefault().post(new SecondaryTargetHolder(flightStatusMode));
                        showFlightPoi(poi, flight);
                    }
                });

            }
        });
    }

    //Shows the flight status information
    final void showFlightPoi(POI poi, Flight flight) {

        //Get Card layout from the View
        sheetView = flightView.findViewById(R.id.flight_status_view_bottom_sheet);

        //Bind Flight Status infos in with POI
        bindFlightStatus(poi, flight);

        //The radius is the radius of the POI when it is larger than 20,
        //otherwise 20.
        double radius = 20;
        // Only DefaultPOI radii are read; any other POI keeps 20. E.g. a POI radius of 35 gives
        // 35, and 12 gives 20.
        if (poi instanceof DefaultPOI) {
            double radiusPOI = poi.getRadius();
            if (radiusPOI > radius)
                radius = radiusPOI;
        }
        map.setRadius(radius);

        //We center the map slightly below the POI so that the POI
        //appears in the upper half of the screen, above the detail
        //card that is pulled up at the bottom of the map.
        //The latitude of the center is shifted by 0.0002,
        //the longitude is unchanged.
        Position positionCenterPostPaddingOnTop = poi.getPosition();
        // The Builder is seeded with the POI's position and only latLng is replaced; e.g. latitude
        // 10.0005 becomes 10.0003.
        LatLng latLngCenterPostPaddingOnTop = positionCenterPostPaddingOnTop.getLatLng();
        positionCenterPostPaddingOnTop = new Position.Builder(positionCenterPostPaddingOnTop)
                .latLng(new LatLng(latLngCenterPostPaddingOnTop.getLat()-0.0002,latLngCenterPostPaddingOnTop.getLng()))
                .createPosition();
        map.setCenterPosition(positionCenterPostPaddingOnTop);

        // The container is shown before the delayed reveal measures the sheet's child height.
        flightView.setVisibility(View.VISIBLE);

        // The runnable is posted before sheetBehavior is assigned on the next line; it reads the
        // field only when it runs 100 ms later.
        scheduleSheetReveal();
        // BottomSheetBehavior.from throws if sheetView's layout params do not carry a
        // BottomSheetBehavior.
        sheetBehavior = BottomSheetBehavior.from(sheetView);
        // Hideable lets the card be swiped away, which leads to the STATE_HIDDEN branch below.
        sheetBehavior.setHideable(true);

        // The callback is replaced on each show, so only the latest card's callback reacts to
        // state changes.
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            // The arrow is looked up once, when the callback is created, and the branches below
            // rotate it.
            ImageView arrowView = (ImageView) sheetView.findViewById(R.id.ll_flight_view_directional_arrow);

            @Override
            public void onStateChanged(View bottomSheet, int newState) {

                // After 100 ms on the main looper, Normal mode is posted, the container is hidden
                // and the presenter is hidden.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MapModeHolder normalMode = new MapModeHolder(MapModeHolder.Mode.Normal);
                            EventBus.getDefault().post(new SecondaryTargetHolder(normalMode));
                            flightView.setVisibility(View.GONE);
                            mapPresenter.hide();
                        }
                    }, 100);
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // Fully expanded flips the arrow 180 degrees.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            arrowView.setRotation(180);
                        }
                    }, 100);
                } else if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // Dragging resets the arrow to 0; collapsed and settling states leave it as it
                    // is.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            arrowView.setRotation(0);
                        }
                    }, 100);
                }
            }

            // Slide progress is ignored; only discrete state changes drive the arrow and hiding.
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    //Expands the card shortly after it is shown
    private void scheduleSheetReveal()
    {
        // Posted on sheetView with a 100 ms delay, so it runs on the UI thread after showFlightPoi
        // has set sheetBehavior.
        sheetView.postDelayed(new Runnable() {
            @Override
            public void run() {
                //Show the map presenter
                mapPresenter.show();

                //Extend the layout so it shows
                NestedScrollView nestedScrollView = (NestedScrollView) sheetView;
                // The scroll view's first child holds the card content, and its height gives the
                // card height.
                View childView = nestedScrollView.getChildAt(0);

                //The card is at most as high as the map, then it is expanded
                int sheetHeight = childView.getHeight();
                // Cap example: a child 1200 px high in a 900 px map view gives a sheet of 900; a
                // 600 px child keeps 600.
                int mapHeight = mapView.getHeight();
                if (sheetHeight > mapHeight) {
                    sheetHeight = mapHeight;
                }
                // The sheet height and peek height get the same value, so the collapsed sheet
                // shows the whole capped card.
                sheetView.getLayoutParams().height = sheetHeight;
                sheetBehavior.setPeekHeight(sheetHeight);
                // Expanding fires the callback's STATE_EXPANDED branch, which turns the arrow.
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                //SetOnClickListener, show Directions
                directionsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Directions hides the container and posts Directions as a primary target;
                        // it does not post Normal mode or hide the presenter, unlike the
                        // hidden-sheet path.
                        flightView.setVisibility(View.GONE);
                        MapModeHolder directionMode = new MapModeHolder(MapModeHolder.Mode.Directions);
                        EventBus.getDefault().post(new PrimaryTargetHolder(directionMode));
                    }
                });
            }
        }, 100);
    }

    //Bind all the Flight Status information.
    private void bindFlightStatus(POI poi, Flight flight)
    {
        // sheetView must already be set by showFlightPoi, because every lookup below except this
        // one goes through it.
        directionsButton = flightView.findViewById(R.id.ll_flight_button_directions);
        planeIcon = (ImageView) sheetView.findViewById(R.id.ll_flight_view_plane_pin);
        gateText = (TextView) sheetView.findViewById(R.id.ll_flight_view_gate_text);
        sectionText = (TextView) sheetView.findViewById(R.id.ll_flight_view_section_text);
        floorText = (TextView) sheetView.findViewById(R.id.ll_flight_view_floor_text);
        securityText = (TextView) sheetView.findViewById(R.id.ll_flight_view_security_text);
        gateTypeText = (TextView) sheetView.findViewById(R.id.ll_flight_view_gate_type_text);
        flightNumberText = (TextView) sheetView.findViewById(R.id.flight_status_view_flight_number_text);
        startingVenueText = (TextView) sheetView.findViewById(R.id.flight_status_view_starting_venue_text);
        startingTimeText = (TextView) sheetView.findViewById(R.id.flight_status_view_starting_time);
        startingTimeEstimatedText = (TextView) sheetView.findViewById(R.id.flight_status_view_starting_time_estimated);
        startingBaggageText = (TextView) sheetView.findViewById(R.id.flight_status_view_current_gate_baggage_claim);
        endingVenueText = (TextView) sheetView.findViewById(R.id.flight_status_view_ending_venue_text);
        endingTimeText = (TextView) sheetView.findViewById(R.id.flight_status_view_ending_time);
        endingTimeEstimatedText = (TextView) sheetView.findViewById(R.id.flight_status_view_ending_time_estimated);
        endingBaggageText = (TextView) sheetView.findViewById(R.id.flight_status_view_next_gate_baggage_claim);
        updatedInfoText = (TextView) sheetView.findViewById(R.id.flight_status_view_updated_information);

        //General Information
        boolean isArrival = (gateText.getResources().getString(R.string.ll_gate) + " " +
                            flight.getArrivalGate().getGate()).equalsIgnoreCase(poi.getName());

        // The gate role comes from the POI name, not the search flag: the localized gate word, a
        // space and the gate id are compared ignoring case, e.g. word "Gate", arrival gate "B12",
        // POI name "gate b12" gives isArrival true. Both flags can be false when the name doesn't
        // match.
        boolean isDeparture = (gateText.getResources().getString(R.string.ll_gate) + " " +
                            flight.getDepartureGate().getGate()).equalsIgnoreCase(poi.getName());

        // The small icon URL is treated as a local file path; the logo is shown only if that file
        // is readable.
        File airlineLogo = new File(flight.getOperatingFlightCode().getAirline().getSmallIconUrl());

        String buildingId = poi.getPosition().getBuildingId();
        String floorId = poi.getPosition().getFloorId();
        poi.getPosition().getSectionId();

        // The floor is found by the building and floor ids from the POI position.
        Floor floor = venue.getBuilding(buildingId).getFloor(floorId);

        //Information of the header card:
        String gate = poi.getName();
        // Header floor text is the floor name and details joined by " - ".
        String floorUnit = floor.getName() + " - " +  floor.getDetails();
        // Holds a string resource id, not text; it goes to the setText(int) overload below.
        int securityStatus;
        if (poi.getPosition().isAfterSecurity())
            securityStatus = R.string.ll_poi_location_inside_security;
        else
            securityStatus = R.string.ll_poi_location_outside_security;

        //Information in the detail box:
        String gateStartingVenue = flight.getArrivalGate().getAirportName() + " ( " +
                                    flight.getArrivalGate().getAirportCode().toUpperCase() + " )";

        // Venue labels read "name ( CODE )" with the code upper-cased; the starting label comes
        // from the arrival gate and the finishing label from the departure gate.
        String gateFinishVenue = flight.getDepartureGate().getAirportName() + " ( " +
                                    flight.getDepartureGate().getAirportCode().toUpperCase() + " )";

        // Airline name, the localized flight word and the flight number, joined by spaces.
        String flightInfo = flight.getOperatingFlightCode().getAirline().getName() + " " +
                                flightNumberText.getResources().getString(R.string.ll_flight) +
                                " " + flight.getOperatingFlightCode().getNumber();

        // A null baggage claim falls back to the localized not-available text.
        String startBaggageClaim;
        if (flight.getArrivalGate().getBaggageClaim() != null)
            startBaggageClaim = flight.getArrivalGate().getBaggageClaim();
        else
            startBaggageClaim = startingBaggageText.getResources().getString(R.string.ll_not_available);

        String finishBaggageClaim;
        if (flight.getDepartureGate().getBaggageClaim() != null)
            finishBaggageClaim = flight.getDepartureGate().getBaggageClaim();
        else
            finishBaggageClaim = startingBaggageText.getResources().getString(R.string.ll_not_available);

        // "hh:mma" gives 12-hour times such as "02:05PM", which the replace calls below shorten to
        // "02:05p"; the replacements only match where the locale prints AM and PM.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mma", Locale.getDefault());

        // These stay empty when a time is missing, and the empty text is still set on the views
        // below.
        String scheduledArrivalTime = "";
        String estimatedArrivalTime = "";
        String scheduledDepartureTime = "";
        String estimatedDepartureTime = "";

        //Scheduled Arrival Time:
        if (flight.getArrivalTimes() != null &&
            flight.getArrivalTimes().getScheduled() != null) {

            // Label plus formatted time; which view is shown or collapsed depends on whether this
            // POI is the arrival gate.
            scheduledArrivalTime = endingTimeText.getResources().getString(R.string.ll_sched_arrival) +
                                    sdf.format(flight.getArrivalTimes().getScheduled()).
                                    replace("AM","a").replace("PM","p");

            // The departure blocks run after the arrival blocks and may touch the same view. With
            // exactly one flag true they touch different views; with both false, both touch
            // endingTimeText and the departure result wins.
            if (isArrival) {
                startingTimeText.setVisibility(View.VISIBLE);
                startingTimeText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                startingTimeText.setLayoutParams(startingTimeText.getLayoutParams());
            }
            else {
                endingTimeText.setVisibility(View.VISIBLE);
                endingTimeText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                endingTimeText.setLayoutParams(endingTimeText.getLayoutParams());
            }
        }
        else {
            if (isArrival) {
                startingTimeText.setVisibility(View.GONE);
                // Zero height together with GONE, reapplied through setLayoutParams, so the row
                // takes no space.
                startingTimeText.getLayoutParams().height = 0;
                startingTimeText.setLayoutParams(startingTimeText.getLayoutParams());
            } else {
                endingTimeText.setVisibility(View.GONE);
                endingTimeText.getLayoutParams().height = 0;
                endingTimeText.setLayoutParams(endingTimeText.getLayoutParams());
            }
        }

        //Estimated Arrival Time: //Only appear if estimated time exists
        if (flight.getArrivalTimes() != null &&
            flight.getArrivalTimes().getEstimated() != null) {

            // Estimated arrival follows the same pattern with its own label, toggling the
            // estimated views.
            estimatedArrivalTime = endingTimeEstimatedText.getResources().getString(R.string.ll_est_arrival) +
                                    sdf.format(flight.getArrivalTimes().getEstimated()).
                                            replace("AM","a").replace("PM","p");
            if (isArrival) {
                startingTimeEstimatedText.setVisibility(View.VISIBLE);
                startingTimeEstimatedText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                startingTimeEstimatedText.setLayoutParams(startingTimeEstimatedText.getLayoutParams());
            }
            else {
                endingTimeEstimatedText.setVisibility(View.VISIBLE);
                endingTimeEstimatedText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                endingTimeEstimatedText.setLayoutParams(endingTimeEstimatedText.getLayoutParams());
            }
        }
        else {
            if (isArrival) {
                startingTimeEstimatedText.setVisibility(View.GONE);
                startingTimeEstimatedText.getLayoutParams().height = 0;
                startingTimeEstimatedText.setLayoutParams(startingTimeEstimatedText.getLayoutParams());
            } else {
                endingTimeEstimatedText.setVisibility(View.GONE);
                endingTimeEstimatedText.getLayoutParams().height = 0;
                endingTimeEstimatedText.setLayoutParams(endingTimeEstimatedText.getLayoutParams());
            }
        }

        //Scheduled Departure Time:
        if (flight.getDepartureTimes() != null &&
            flight.getDepartureTimes().getScheduled() != null) {

            // Scheduled departure is routed to the starting view when this POI is the departure
            // gate, otherwise to the ending view.
            scheduledDepartureTime = endingTimeText.getResources().getString(R.string.ll_sched_departure) +
                    sdf.format(flight.getDepartureTimes().getScheduled()).
                            replace("AM","a").replace("PM","p");

            if (isDeparture) {
                startingTimeText.setVisibility(View.VISIBLE);
                startingTimeText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                startingTimeText.setLayoutParams(startingTimeText.getLayoutParams());
            }
            else {
                endingTimeText.setVisibility(View.VISIBLE);
                endingTimeText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                endingTimeText.setLayoutParams(endingTimeText.getLayoutParams());
            }
        }
        else {
            if (isDeparture) {
                startingTimeText.setVisibility(View.GONE);
                startingTimeText.getLayoutParams().height = 0;
                startingTimeText.setLayoutParams(startingTimeText.getLayoutParams());
            } else {
                endingTimeText.setVisibility(View.GONE);
                endingTimeText.getLayoutParams().height = 0;
                endingTimeText.setLayoutParams(endingTimeText.getLayoutParams());
            }
        }

        //Estimated Departure Time:
        if (flight.getDepartureTimes() != null &&
                flight.getDepartureTimes().getEstimated() != null) {

            // Estimated departure follows the same routing, toggling the estimated views.
            estimatedDepartureTime = endingTimeEstimatedText.getResources().getString(R.string.ll_est_departure)
                    + sdf.format(flight.getDepartureTimes().getEstimated()).
                            replace("AM","a").replace("PM","p");

            if (isDeparture) {
                startingTimeEstimatedText.setVisibility(View.VISIBLE);
                startingTimeEstimatedText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                startingTimeEstimatedText.setLayoutParams(startingTimeEstimatedText.getLayoutParams());
            }
            else {
                endingTimeEstimatedText.setVisibility(View.VISIBLE);
                endingTimeEstimatedText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                endingTimeEstimatedText.setLayoutParams(endingTimeEstimatedText.getLayoutParams());
            }
        }
        else {
            if (isDeparture) {
                startingTimeEstimatedText.setVisibility(View.GONE);
                startingTimeEstimatedText.getLayoutParams().height = 0;
                startingTimeEstimatedText.setLayoutParams(startingTimeEstimatedText.getLayoutParams());
            } else {
                endingTimeEstimatedText.setVisibility(View.GONE);
                endingTimeEstimatedText.getLayoutParams().height = 0;
                endingTimeEstimatedText.setLayoutParams(endingTimeEstimatedText.getLayoutParams());
            }
        }

        // Only an arrival match gets the landing drawable; a departure match or no match gets
        // takeoff.
        planeIcon.setImageResource(isArrival ? R.drawable.pin_plane_landing:R.drawable.pin_plane_takeoff);
        gateText.setText(gate);
        // The section row shows the POI's terminal.
        sectionText.setText(poi.getTerminal());
        floorText.setText(floorUnit);
        securityText.setText(securityStatus);

        // An unreadable file leaves whatever image the logo view already has.
        if (airlineLogo.canRead()) {
            Uri airlineLogoSource = Uri.fromFile(airlineLogo);
            ImageView airlineLogoView = (ImageView) sheetView.findViewById(R.id.ll_flight_view_airline_logo);
            airlineLogoView.setImageURI(airlineLogoSource);
        }

        // The gate type is blank when the POI name matched neither gate.
        gateTypeText.setText(isArrival ? gateTypeText.getResources().getString(R.string.ll_my_arrival_gate):
                            isDeparture ? gateTypeText.getResources().getString(R.string.ll_my_departure_gate):"");
        flightNumberText.setText(flightInfo);
        // An arrival match puts arrival data in the starting column and a departure match puts
        // departure data there; with no match, the starting column falls back to arrival ordering.
        startingVenueText.setText(isArrival?gateStartingVenue:isDeparture?gateFinishVenue:gateStartingVenue);
        startingTimeText.setText(isArrival?scheduledArrivalTime:isDeparture?scheduledDepartureTime:scheduledArrivalTime);
        startingTimeEstimatedText.setText(isArrival?estimatedArrivalTime:isDeparture?estimatedDepartureTime:estimatedArrivalTime);
        startingBaggageText.setText(isArrival?startBaggageClaim:isDeparture?finishBaggageClaim:startBaggageClaim);

        // The ending column mirrors the starting column, so each side always shows the other
        // gate's data.
        endingVenueText.setText(isArrival?gateFinishVenue:isDeparture?gateStartingVenue:gateFinishVenue);
        endingTimeText.setText(isArrival?scheduledDepartureTime:isDeparture?scheduledArrivalTime:scheduledDepartureTime);
        endingTimeEstimatedText.setText(isArrival?estimatedDepartureTime:isDeparture?estimatedArrivalTime:estimatedDepartureTime);
        endingBaggageText.setText(isArrival?finishBaggageClaim:isDeparture?startBaggageClaim:finishBaggageClaim);

        // The updated-information line is cleared on every bind.
        updatedInfoText.setText("");

        //Apply the theme
        applyTheme();
    }

    /**
     * This is a sticky subscription on the main thread, so once this object is registered on the
     * bus it receives the latest posted ThemeHolder, stores it and reapplies it once the views
     * are bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onThemeEvent(ThemeHolder event) {
        // The stored theme is used by later binds even when no views exist yet.
        theme = event.getTheme();
        if (planeIcon != null)
            applyTheme();
    }

    /**
     * Reads the "view.flight.*" keys from theme; needs a delivered theme and bound views, since
     * every styled field is dereferenced.
     */
    private void applyTheme() {

        planeIcon.setBackgroundColor(theme.getPropertyAsColor("view.flight.icon.color.background"));
        gateText.setTextColor(theme.getPropertyAsColor("view.flight.header.gate.color.text"));
        gateText.setBackgroundColor(theme.getPropertyAsColor("view.flight.header.gate.color.background"));
        // TextView.setTextSize(float) reads the value in scaled pixels (sp).
        gateText.setTextSize(theme.getPropertyAsFloat("view.flight.header.gate.font.size"));
        gateText.setTypeface(theme.getPropertyAsTypeface("view.flight.header.gate.font.name"));
        sectionText.setTextColor(theme.getPropertyAsColor("view.flight.header.section.color.text"));
        sectionText.setBackgroundColor(theme.getPropertyAsColor("view.flight.header.section.color.background"));
        sectionText.setTextSize(theme.getPropertyAsFloat("view.flight.header.section.font.size"));
        sectionText.setTypeface(theme.getPropertyAsTypeface("view.flight.header.section.font.name"));
        floorText.setTextColor(theme.getPropertyAsColor("view.flight.header.floor.color.text"));
        floorText.setBackgroundColor(theme.getPropertyAsColor("view.flight.header.floor.color.background"));
        floorText.setTextSize(theme.getPropertyAsFloat("view.flight.header.floor.font.size"));
        floorText.setTypeface(theme.getPropertyAsTypeface("view.flight.header.floor.font.name"));
        securityText.setTextColor(theme.getPropertyAsColor("view.flight.header.security.color.text"));
        securityText.setBackgroundColor(theme.getPropertyAsColor("view.flight.header.security.color.background"));
        securityText.setTextSize(theme.getPropertyAsFloat("view.flight.header.security.font.size"));
        securityText.setTypeface(theme.getPropertyAsTypeface("view.flight.header.security.font.name"));
        gateTypeText.setTextColor(theme.getPropertyAsColor("view.flight.detail.type.color.text"));
        gateTypeText.setBackgroundColor(theme.getPropertyAsColor("view.flight.detail.type.color.background"));
        gateTypeText.setTextSize(theme.getPropertyAsFloat("view.flight.detail.type.font.size"));
        gateTypeText.setTypeface(theme.getPropertyAsTypeface("view.flight.detail.type.font.name"));
        flightNumberText.setTextColor(theme.getPropertyAsColor("view.flight.detail.number.color.text"));
        flightNumberText.setBackgroundColor(theme.getPropertyAsColor("view.flight.detail.number.color.background"));
        flightNumberText.setTextSize(theme.getPropertyAsFloat("view.flight.detail.number.font.size"));
        flightNumberText.setTypeface(theme.getPropertyAsTypeface("view.flight.detail.number.font.name"));
        startingVenueText.setTextColor(theme.getPropertyAsColor("view.flight.detail.start.venue.color.text"));
        startingVenueText.setBackgroundColor(theme.getPropertyAsColor("view.flight.detail.start.venue.color.background"));
        startingVenueText.setTextSize(theme.getPropertyAsFloat("view.flight.detail.start.venue.font.size"));
        startingVenueText.setTypeface(theme.getPropertyAsTypeface("view.flight.detail.start.venue.font.name"));
        startingTimeText.setTextColor(theme.getPropertyAsColor("view.flight.detail.start.time.actual.color.text"));
        startingTimeText.setBackgroundColor(theme.getPropertyAsColor("view.flight.detail.start.time.actual.color.background"));
        startingTimeText.setTextSize(theme.getPropertyAsFloat("view.flight.detail.start.time.actual.font.size"));
        startingTimeText.setTypeface(theme.getPropertyAsTypeface("view.flight.detail.start.time.actual.font.name"));
        startingTimeEstimatedText.setTextColor(theme.getPropertyAsColor("view.flight.detail.start.time.estimated.color.text"));
        startingTimeEstimatedText.setBackgroundColor(theme.getPropertyAsColor("view.flight.detail.start.time.estimated.color.background"));
        startingTimeEstimatedText.setTextSize(theme.getPropertyAsFloat("view.flight.detail.start.time.estimated.font.size"));
        startingTimeEstimatedText.setTypeface(theme.getPropertyAsTypeface("view.flight.detail.start.time.estimated.font.name"));
        startingBaggageText.setTextColor(theme.getPropertyAsColor("view.flight.detail.start.baggage.color.text"));
        startingBaggageText.setBackgroundColor(theme.getPropertyAsColor("view.flight.detail.start.baggage.color.background"));
        startingBaggageText.setTextSize(theme.getPropertyAsFloat("view.flight.detail.start.baggage.font.size"));
        startingBaggageText.setTypeface(theme.getPropertyAsTypeface("view.flight.detail.start.baggage.font.name"));
        endingVenueText.setTextColor(theme.getPropertyAsColor("view.flight.detail.end.venue.color.text"));
        endingVenueText.setBackgroundColor(theme.getPropertyAsColor("view.flight.detail.end.venue.color.background"));
        endingVenueText.setTextSize(theme.getPropertyAsFloat("view.flight.detail.end.venue.font.size"));
        endingVenueText.setTypeface(theme.getPropertyAsTypeface("view.flight.detail.end.venue.font.name"));
        endingTimeText.setTextColor(theme.getPropertyAsColor("view.flight.detail.end.time.actual.color.text"));
        endingTimeText.setBackgroundColor(theme.getPropertyAsColor("view.flight.detail.end.time.actual.color.background"));
        endingTimeText.setTextSize(theme.getPropertyAsFloat("view.flight.detail.end.time.actual.font.size"));
        endingTimeText.setTypeface(theme.getPropertyAsTypeface("view.flight.detail.end.time.actual.font.name"));
        endingTimeEstimatedText.setTextColor(theme.getPropertyAsColor("view.flight.detail.end.time.estimated.color.text"));
        endingTimeEstimatedText.setBackgroundColor(theme.getPropertyAsColor("view.flight.detail.end.time.estimated.color.background"));
        endingTimeEstimatedText.setTextSize(theme.getPropertyAsFloat("view.flight.detail.end.time.estimated.font.size"));
        endingTimeEstimatedText.setTypeface(theme.getPropertyAsTypeface("view.flight.detail.end.time.estimated.font.name"));
        endingBaggageText.setTextColor(theme.getPropertyAsColor("view.flight.detail.end.baggage.color.text"));
        endingBaggageText.setBackgroundColor(theme.getPropertyAsColor("view.flight.detail.end.baggage.color.background"));
        endingBaggageText.setTextSize(theme.getPropertyAsFloat("view.flight.detail.end.baggage.font.size"));
        endingBaggageText.setTypeface(theme.getPropertyAsTypeface("view.flight.detail.end.baggage.font.name"));
        updatedInfoText.setTextColor(theme.getPropertyAsColor("view.flight.detail.updated.color.text"));
        updatedInfoText.setBackgroundColor(theme.getPropertyAsColor("view.flight.detail.updated.color.background"));
        updatedInfoText.setTextSize(theme.getPropertyAsFloat("view.flight.detail.updated.font.size"));
        updatedInfoText.setTypeface(theme.getPropertyAsTypeface("view.flight.detail.updated.font.name"));
        // The directions button only gets a background color; its text is not styled here.
        directionsButton.setBackgroundColor(theme.getPropertyAsColor("view.flight.button.color.background"));
    }
}
