package com.dorvomex.sdk.maps.model;

import com.dorvomex.sdk.maps.view.MapView;

import java.util.Collection;

/**
 * Entry point for adding map views, markers and circles and for feeding flights and POI data to
 * the display.
 */
public interface Map {

    /**
     *  Listener for when addMapView has finished (and the view is ready).
     *
     */
    public static interface OnMapViewReadyListener {
        /**
         * Called once the view requested by addMapView is ready.
         */
        void mapViewReady(MapView mapView);
    }

    /**
     * Set a Map.OnMapViewReadyListener to know when the view is ready and returned once from addMapView.
     *
     * @param onMapViewReadyListener
     */
    void addMapView(OnMapViewReadyListener onMapViewReadyListener);

    /**
     * Sets the listener notified when a Marker is clicked.
     *
     */
    void setOnMarkerClickedListener(OnMarkerClickedListener listener);

    /**
     * Gets the listener notified when a Marker is clicked.
     *
     */
    OnMarkerClickedListener getOnMarkerClickedListener();

    /**
     * Listener for when user clicks on a Map Marker.
     *
     */
    public static interface OnMarkerClickedListener {
        /**
         * Receives both the clicked marker and the view it belongs to.
         */
        void onMarkerClick(Marker marker, MapView mapView);
    }

    /**
     * Adds the supplied circle to the Map.
     *
     * @param options CircleOptions.
     * @return Circle added to Map.
     */
    Circle addCircle(Circle.Options options);

    /**
     * Adds the supplied marker to the Map.
     *
     * @param options MarkerOptions.
     * @return Marker added to Map.
     */
    Marker addMarker(Marker.Options options);

    /**
     * Sets the radius.
     *
     * @param radius double.
     */
    void setRadius(double radius);

    /**
     * Sets the center position.
     *
     * @param positionReference Position.
     */
    void setCenterPosition(Position positionReference);

    /**
     * Sets the array of aircraft flights.
     *
     * @param flights Collection<Flight>.
     */
    void setFlights(Collection<Flight> flights);

    /**
     * Sets the markers to show for their respective POIs
     *
     * @param poiIds Collection<String>.
     */
    void setRelevantPOIs(Collection<String> poiIds);

    /**
     * Sets a custom value for the POI label.
     *
     * @param poiId POI ID.
     * @param label String.
     */
    void setPOILabel(String poiId, String label);
}
