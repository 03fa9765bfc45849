/*
 * Joins the map view controller to the default EventBus: it registers at construction and reacts
 * to posted events by switching the map mode, filtering to a chosen POI, running a venue search
 * and drawing its results, or framing a route between two results. A search clears earlier
 * markers, adds one marker per result with its POI id in markerPois, posts the per-floor counts, a
 * signal event and the query text, then centres and zooms the map on the results. markers and
 * markerPois are always filled and emptied together. reset removes the presenter from the bus.
 */
package com.dorvomex.sdk.internal.maps.directions;

import android.os.Handler;
import android.os.Looper;

import com.dorvomex.sdk.internal.maps.d.events.CountsHolder;
import com.dorvomex.sdk.internal.maps.d.events.SignalEvent;
import com.dorvomex.sdk.internal.maps.d.events.ResultHolder;
import com.dorvomex.sdk.internal.maps.d.events.SearchResultPair;
import com.dorvomex.sdk.internal.maps.d.events.SecondaryTargetHolder;
import com.dorvomex.sdk.internal.maps.d.events.StateHolder;
import com.dorvomex.sdk.internal.maps.d.events.TextHolder;
import com.dorvomex.sdk.internal.maps.d.events.ThemeHolder;
import com.dorvomex.sdk.internal.maps.results.MapModeHolder;
import com.dorvomex.sdk.internal.maps.rx.SearchRx;
import com.dorvomex.sdk.internal.maps.view.DefaultMapViewController;
import com.dorvomex.sdk.internal.maps.view.MapViewController;
import com.dorvomex.sdk.internal.maps.view.ViewStateListener;
import com.dorvomex.sdk.maps.implementation.DefaultVenue;
import com.dorvomex.sdk.maps.model.LatLng;
import com.dorvomex.sdk.maps.model.Map;
import com.dorvomex.sdk.maps.model.Marker;
import com.dorvomex.sdk.maps.model.Position;
import com.dorvomex.sdk.maps.model.SearchResult;
import com.dorvomex.sdk.maps.model.SearchResults;
import com.dorvomex.sdk.maps.view.MapView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

public class MapPresenter implements ViewStateListener, SearchOverlayListener {
    /**
     * Both collections are also returned directly by their getters, so callers see and can change
     * the live data.
     */
    HashMap<Marker, String> markerPois = new HashMap<>();
    ArrayList<Marker> markers = new ArrayList<>();
    /**
     * At the end of each search zoomToPositions casts this to DefaultMapViewController, so a
     * search needs that implementation.
     */
    MapViewController controller;
    private DefaultVenue venue;
    private MapView mapView;
    private Map map;

    public MapPresenter(MapViewController controller, DefaultVenue venue, MapView mapView) {
        this.controller = controller;
        this.venue = venue;
        this.mapView = mapView;
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onRouteEvent(SecondaryTargetHolder holder) {
        // Applies the mode carried by the posted target; this presenter's own POI and navigation
        // posts arrive here as well while it is registered.
        controller.setMapState(holder.getTarget().getCurrentMode());
    }

    @Subscribe
    public void onPoiSelected(ResultHolder holder) {
        // A POI choice switches the map to POI mode through a posted event and then filters the
        // map to that result's POI id.
        MapModeHolder mapModeHolder = new MapModeHolder(MapModeHolder.Mode.POI);
        SecondaryTargetHolder targetHolder = new SecondaryTargetHolder(mapModeHolder);
        EventBus.getDefault().post(targetHolder);
        controller.setFilter(holder.getResult().getPoiId());
    }

    @Subscribe
    public void onSearchRequest(final StateHolder searchEvent) {
        // Each item emitted by the search is cast to SearchResults and handled inside this
        // subscriber.
        SearchRx.search(venue.search(), searchEvent.getDelegate().getRawName())
            .subscribe(new Subscriber() {
                @Override
                public void onNext(Object next) {

                    handleResults((SearchResults)next);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                public void handleResults(SearchResults searchResults) {
                    // A cancelled search stops here, so no markers or counts are published.
                    if (searchEvent.isCancelled()) {
                        controller.reset();
                        controller.hide();
                        return;
                    }

                    // Earlier markers are removed first, so the map shows only this search's
                    // results.
                    clearMarkers();

                    // Counts results per floor id: results on floors F1, F1 and F2 give {F1=2,
                    // F2=1}.
                    HashMap<String, Integer> floorHashMap = new HashMap<String, Integer>();

                    ArrayList<Position> positions = new ArrayList<Position>(searchResults.getResults().size());
                    for (int i=0; i< searchResults.getResults().size(); i++){
                        SearchResult searchResult = searchResults.getResults().get(i);
                        Position position = searchResult.getPosition();

                        positions.add(position);

                        String floorId = position.getFloorId();

                        Integer countAtFloorId = floorHashMap.get(floorId);
                        if (countAtFloorId == null) {
                            floorHashMap.put(floorId, 1);
                        }
                        else {
                            floorHashMap.put(floorId, countAtFloorId + 1);
                        }

                        Marker.Options markerOptions = new Marker.Options();
                        markerOptions.position(position);
                        markerOptions.clickable(true);
                        markerOptions.icon("images/map-icon-poi-selected.svg");
                        // Each result gets a clickable marker with the same icon, and its POI id
                        // is stored under that marker so a tapped marker can be traced back to its
                        // POI.
                        Marker marker = controller.getMap().addMarker(markerOptions);

                        markerPois.put(marker, searchResult.getPoiId());
                        markers.add(marker);
                    }

                    // Publish the number of search results per floor
                    new StringBuilder("Data: ").append(floorHashMap);
                    CountsHolder countsHolder = new CountsHolder(floorHashMap);
                    EventBus.getDefault().post(countsHolder);

                    // The signal event and then the query text are posted after the counts, in
                    // this order.
                    SignalEvent reservedStateC = new SignalEvent();
                    EventBus.getDefault().post(reservedStateC);

                    TextHolder textHolder = new TextHolder(searchEvent.getDelegate().getRawName());
                    EventBus.getDefault().post(textHolder);

                    zoomToPositions(positions);
                }
            });
    }

    @Subscribe
    public void onRouteRequested(final SearchResultPair searchResultPair) {
        // Whatever thread posts the event, the mode change, bounds and show calls run later on the
        // main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                MapModeHolder mapModeHolder = new MapModeHolder(MapModeHolder.Mode.Navigation);
                SecondaryTargetHolder targetHolder = new SecondaryTargetHolder(mapModeHolder);
                EventBus.getDefault().post(targetHolder);

                // Copies each result's position and sets its name on the copy before both are
                // passed to setBounds.
                Position start = new Position.Builder(searchResultPair.getFirst().getPosition()).name(searchResultPair.getFirst().getPosition().getName()).createPosition();
                Position finish = new Position.Builder(searchResultPair.getSecond().getPosition()).name(searchResultPair.getSecond().getPosition().getName()).createPosition();
                controller.setBounds(start, finish);

                controller.show();
            }
        };
        mainHandler.post(myRunnable);
    }

    /**
     * Removes each marker from the map. The local list and the POI map are then emptied.
     */
    public void clearMarkers() {
        // With no markers nothing happens; otherwise both collections are emptied after the
        // markers are removed from the map.
        if(markers.size() > 0) {
            for(Marker marker: markers) {
                marker.remove();
            }
            markers.clear();
            markerPois.clear();
        }
    }

    @Override
    public void onSearchCleared() {
        clearMarkers();
    }

    public ArrayList<Marker> getMarkers (){
        return markers;
    }

    public HashMap<Marker, String> getMarkerPois (){
        return markerPois;
    }

    public void addMarker(Marker marker, String poiId){
        markerPois.put(marker, poiId);
        markers.add(marker);
    }

    @Override
    public void reset() {
        // After this the presenter receives no more events, and nothing in it registers it again.
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    private void zoomToPositions(ArrayList<Position> positions) {

        // Uses the controller's current floor, or the default floor of the venue's default
        // building when it has none.
        String floorId = ((DefaultMapViewController)(controller)).getFloorId();
        if (floorId == null) {
            floorId = venue.getBuilding(venue.getDefaultBuildingId()).getDefaultFloorId();
        }
        Integer ordinalForFloorId = venue.getOrdinalForFloorId(floorId);

        if (!positions.isEmpty()) {
            if (positions.size() == 1) {
                // A single result is centred directly at a fixed zoom of 35.
                controller.setCenter(positions.get(0));

                controller.setZoom(35.0);
            }
            else {
                // The bounds start beyond any valid latitude or longitude, so the first position
                // sets all four of them.
                double north = -360;
                double south = 360;
                double east = -360;
                double west = 360;

                // Prefer the positions on the current floor; fall back to all of them
                ArrayList<Position> positionsAtCurrentFloor = new ArrayList<Position>(10);
                for (Position position : positions) {
                    Integer ordinalForPosition = venue.getOrdinalForFloorId(position.getFloorId());
                    // Floors are compared by ordinal rather than by id; a position or current
                    // floor with no ordinal never counts as the current floor.
                    if ((ordinalForPosition != null) && (ordinalForFloorId != null) && ordinalForPosition.intValue() == ordinalForFloorId){
                        positionsAtCurrentFloor.add(position);
                    }
                }
                // When no result is on the current floor, the bounds cover every result instead.
                if (positionsAtCurrentFloor.isEmpty()) {
                    positionsAtCurrentFloor.addAll(positions);
                }

                for (Position position : positionsAtCurrentFloor) {
                    double latitude = position.getLatLng().getLat();
                    double longitude = position.getLatLng().getLng();

                    if (latitude > north) {
                        north = latitude;
                    }

                    if (latitude < south) {
                        south = latitude;
                    }

                    if (longitude > east) {
                        east = longitude;
                    }

                    if (longitude < west) {
                        west = longitude;
                    }
                }
                LatLng northeast = new LatLng(north, east);
                LatLng southwest = new LatLng(south, west);
                // The centre is the midpoint of the bounds: latitudes 10 and 20 give a centre
                // latitude of 15.
                double centerLatitude = (north + south) / 2;
                double centerLongitude = (east + west) / 2;
                LatLng latLng = new LatLng(centerLatitude, centerLongitude);

                String buildingId = venue.getId();
                String levelId = floorId;
                // The centre carries the venue id and the current floor id, with its other fields
                // left null.
                Position center = new Position(null, buildingId, null, levelId, null, null, latLng, null, null);
                controller.setCenter(center);

                double distance = northeast.distance(southwest);
                double distancePEL = distance / 2.0d;
                // Zoom grows with the spread of the results: a corner-to-corner distance of 4
                // gives 10 + 2 = 12.
                double zoom = 10 + distancePEL;
                controller.setZoom(zoom);
            }
        }
    }

    @Subscribe
    public void onThemeEvent(ThemeHolder themeHolder) {
        themeHolder.getTheme();
    }
}
