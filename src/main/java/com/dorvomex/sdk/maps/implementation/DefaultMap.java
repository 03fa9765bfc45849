/*
 * Keeps a list of map view controllers for one venue and passes each map setting (zoom radius,
 * center, flights, POI filters, POI labels) to every controller; POI filters and labels also go to
 * the JavaScript map. Circles and markers are coordinating overlays built on the same shared view
 * list, and updateOverlays re-sends that list to every overlay after a view is added. A view comes
 * either from the three-argument constructor's supplied JavaScript map view or later from
 * addMapView, which waits for the venue to load a map.
 */
package com.dorvomex.sdk.maps.implementation;

import com.dorvomex.sdk.configuration.Logger;
import com.dorvomex.sdk.internal.maps.view.ThemedContext;
import com.dorvomex.sdk.internal.maps.view.MapViewController;
import com.dorvomex.sdk.javascriptintegration.JavaScriptEnvironment;
import com.dorvomex.sdk.maps.implementation.overlay.CoordinatingCircle;
import com.dorvomex.sdk.maps.implementation.overlay.CoordinatingMarker;
import com.dorvomex.sdk.maps.model.Circle;
import com.dorvomex.sdk.maps.model.Flight;
import com.dorvomex.sdk.maps.model.Map;
import com.dorvomex.sdk.maps.model.Marker;
import com.dorvomex.sdk.maps.model.Position;
import com.dorvomex.sdk.maps.view.MapView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class DefaultMap implements Map {
    private static int mapViewCount = 0;
    DefaultVenue venue;
    /**
     * Shared by reference with every circle and marker created here, and refreshed into them
     * through updateOverlays.
     */
    List<MapViewController> mapViews = new ArrayList<>();
    /**
     * Null after the one-argument constructor until an addMapView load completes, so
     * setRelevantPOIs, setPOILabel and setOnSecretTermEnteredListener need a loaded map first.
     */
    JavaScriptMap javaScriptMap;
    private List<CoordinatingCircle> circles = new ArrayList<>();
    private List<CoordinatingMarker> markers = new ArrayList<>();

    /**
     * Every label set so far, keyed by POI id; setting the same id again replaces its label.
     */
    private HashMap<String, String> POILabelHashMap = new HashMap<>();

    private OnMarkerClickedListener onMarkerClickedListener;

    public DefaultMap(DefaultVenue venue) {
        this.venue = venue;
    }

    /**
     * Builds the first view at once, so the map is usable without waiting for an addMapView load.
     */
    public DefaultMap(DefaultVenue venue, final JavaScriptMap javaScriptMap, JavaScriptMapView defaultMapView) {
        this.venue = venue;
        this.javaScriptMap = javaScriptMap;

        JavaScriptEnvironment javaScriptEnvironment = venue.javaScriptProxyObject.getJavaScriptEnvironment();
        MapViewController mapViewController = createMapView(javaScriptEnvironment, this, javaScriptMap, defaultMapView, venue);
        mapViews.add(mapViewController);
        // The overlay lists are still empty here, so this call only matters if overlays were added
        // before.
        updateOverlays();
    }

    /**
     * Static so that both the constructor and the addMapView callback build views the same way,
     * each on a fresh themed context.
     */
    static MapViewController createMapView(JavaScriptEnvironment javaScriptEnvironment, final DefaultMap defaultMap, JavaScriptMap javaScriptMap, JavaScriptMapView javaScriptMapView, DefaultVenue defaultVenue) {
        Logger.debug("Map loaded");
        MapViewController mapViewController = new MapView.Builder(ThemedContext.create())
                .setJavaScriptEnvironment(javaScriptEnvironment)
                .setMap(defaultMap)
                .setJavaScriptMap(javaScriptMap)
                .setJavaScriptMapView(javaScriptMapView)
                .setVenue(defaultVenue)
                .build();

        return mapViewController;
    }

    @Override
    public String toString() {
        return "Map " + this.venue.getId();
    }

    /**
     * Returns a new list on each call, in the order views were added; adding to it does not add
     * views.
     */
    public List<MapView> getMapViews() {
        List<MapView> nativeMapViews = new ArrayList<>(mapViews.size());
        for (MapViewController mapView : mapViews) {
            nativeMapViews.add(mapView.getView());
        }
        return nativeMapViews;
    }

    @Override
    public void setRadius(double radius) {
        // The radius is passed straight to each view's zoom setter, with no conversion here.
        for (MapViewController mapView : mapViews) {
            mapView.setZoom(radius);
        }
    }

    @Override
    public void setCenterPosition(Position position) {
        for (MapViewController mapView : mapViews) {
            mapView.setCenter(position);
        }
    }

    @Override
    public void setFlights(Collection<Flight> flights) {
        for (MapViewController mapView : mapViews) {
            mapView.setFlights(flights);
        }
    }

    @Override
    public void setRelevantPOIs(Collection<String> tags) {
        javaScriptMap.setRelevantPOIs(tags);

        for (MapViewController mapView : mapViews) {
            mapView.setFilters(tags);
        }
    }

    @Override
    public void setPOILabel(String POIId, String label) {
        // The JavaScript map gets only the new pair, while each view below gets the whole
        // accumulated map.
        javaScriptMap.setPOILabel(POIId, label);

        POILabelHashMap.put(POIId, label);

        for (MapViewController mapView : mapViews) {
            mapView.setProperties(POILabelHashMap);
        }
    }

    @Override
    public Circle addCircle(Circle.Options options) {
        CoordinatingCircle circle = new CoordinatingCircle(options, mapViews);
        circles.add(circle);

        return circle;
    }

    public void removeCircle(final Circle circle) {
        // A Circle that is not a CoordinatingCircle makes this cast throw ClassCastException
        // before anything is removed.
        circles.remove((CoordinatingCircle)circle);
        circle.remove();
    }

    @Override
    public Marker addMarker(final Marker.Options options) {
        final CoordinatingMarker marker = new CoordinatingMarker(options, mapViews);
        // The map-level listener is read at click time, so one set after the marker was added
        // still gets the click; with no listener the click is dropped.
        marker.setOnCoordinatingMarkerClickedListener(new CoordinatingMarker.OnCoordinatingMarkerClickedListener() {
            @Override
            public void onClick(MapView mapView) {
                if (getOnMarkerClickedListener() != null) {
                    getOnMarkerClickedListener().onMarkerClick(marker, mapView);
                }
            }
        });
        markers.add(marker);

        return marker;
    }

    /**
     * Each overlay gets the same shared list again, so a view added since the overlay was created
     * can show it.
     */
    public void updateOverlays() {
        for (CoordinatingCircle circle : circles) {
            circle.updateMapViews(mapViews);
        }

        for (CoordinatingMarker marker : markers) {
            marker.updateMapViews(mapViews);
        }
    }

    @Override
    public void setOnMarkerClickedListener(OnMarkerClickedListener listener) {
        onMarkerClickedListener = listener;
    }

    @Override
    public OnMarkerClickedListener getOnMarkerClickedListener() {
        return onMarkerClickedListener;
    }

    public void setOnSecretTermEnteredListener(OnSecretTermEnteredListener onSecretTermEnteredListener) {
        javaScriptMap.setOnSecretTermEnteredListener(onSecretTermEnteredListener);
    }

    @Override
    public void addMapView(final OnMapViewReadyListener onMapViewReadyListener) {
        Logger.debug("Adding mapView");
        // Only calls venue.getId(); the returned value is not used.
        venue.getId();
        JavaScriptEnvironment javaScriptEnvironment = venue.getJavaScriptEnvironment();
        // Asynchronous: the view exists only once the venue calls back, and a second call before
        // then loads a second map.
        venue.loadMap(new InternalOnLoadMapListener() {
            @Override
            public void onLoadMap(JavaScriptMap javaScriptMap) {
                // Replaces the map reference, so later POI calls go to the most recently loaded
                // map.
                DefaultMap.this.javaScriptMap = javaScriptMap;

                MapViewController mapViewController = createMapView(javaScriptEnvironment, DefaultMap.this, javaScriptMap, javaScriptMap.createJavaScriptMapView(), venue);

                // Added before updateOverlays so that existing circles and markers reach the new
                // view before the caller is told it is ready.
                mapViews.add(mapViewController);

                updateOverlays();

                MapView mapView = mapViewController.getView();
                onMapViewReadyListener.mapViewReady(mapView);
            }
        });
    }

    interface InternalOnLoadMapListener {
        void onLoadMap(JavaScriptMap javaScriptMap);
    }

    public interface OnSecretTermEnteredListener {
        void onSecretTermEntered(String secretTerm);
    }
}
