package com.dorvomex.sdk.maps.model;

import java.util.List;

/**
 * The path contains information about the path to the destination, including distance and time. It
 * is represented in a list of {@link Waypoint}s.
 */
public class NavigationPath {
    /**
     * Boxed fields filled only by deserialization.
     */
    private Double distance;
    private Double eta;
    private List<Waypoint> waypoints;

    /**
     * Unboxing throws when distance is missing.
     */
    public double getDistance( ) {
        return (double) distance;
    }

    /**
     * Unboxing throws when eta is missing.
     */
    public double getEta( ) {
        return (double) eta;
    }

    public List<Waypoint> getWaypoints( ) {
        return waypoints;
    }

    public String toString( ) {
        // Throws if waypoints is null.
        return String.format("NavigationPath: [Distance: %f, Eta: %f, Waypoint count: %d]", distance, eta, waypoints.size( ));
    }
}
