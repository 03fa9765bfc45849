/*
 * Stand-in for play-services-maps' Marker (see GoogleMap): a marker the map keeps, with the
 * position and rotation it was given; removing it takes it off the map.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> map;
    private LatLng position;
    private float rotation;

    /** Made by GoogleMap.addMarker; map is the map's list of markers. */
    public Marker(MarkerOptions options, List<Marker> map) {
        this.map = map;
        position = options.getPosition();
        rotation = options.getRotation();
    }

    public void remove() {
        map.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /** Nothing is drawn, so where the image hangs from changes nothing. */
    public void setAnchor(float u, float v) {
    }
}
