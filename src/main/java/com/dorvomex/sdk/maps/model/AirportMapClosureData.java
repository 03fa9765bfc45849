/*
 * A mutable holder that carries the airport, map, view, floor and marker from the initial-load
 * callback to the full-load callback.
 */
package com.dorvomex.sdk.maps.model;

import com.dorvomex.sdk.maps.implementation.DefaultMap;
import com.dorvomex.sdk.maps.view.MapView;

class AirportMapClosureData {
    final AirportDatabase database;
    Floor floor;
    Airport airport;
    DefaultMap map;
    MapView mapView;
    Marker marker;

    AirportMapClosureData(AirportDatabase database) {
        this.database = database;
    }
}
