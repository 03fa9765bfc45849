/*
 * Holds the start and end points of a curve, along with its in and out points, as LatLng values
 * exposed only through getters.
 */
package com.dorvomex.sdk.maps.model;

public class CurvePath
{
    private LatLng start;
    private LatLng end;
    private LatLng in;
    private LatLng out;

    public LatLng getEnd() {
        return end;
    }

    public LatLng getIn() {
        return in;
    }

    public LatLng getOut() {
        return out;
    }

    public LatLng getStart() {
        return start;
    }
}
