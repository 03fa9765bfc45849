package com.dorvomex.sdk.maps.model;

/**
 * A point in pixels, such as an icon's anchor or origin; serialized to JavaScript as x and y.
 */
public class Point {

    /**
     * Named like the JavaScript keys x and y.
     */
    private final double x;
    private final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
