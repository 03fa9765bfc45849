package com.dorvomex.sdk.maps.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

/**
 * Class that defines a waypoint entity.
 */
public class Waypoint extends Position {

    /**
     * Boxed so JSON may leave these out, but the getters unbox them and throw if they are null.
     */
    private Double distance;
    private Double eta;
    private boolean isDestination;
    private boolean isPortal;
    private String portalType;
    private Double levelDifference;
    /**
     * Read from the JSON key "curvePath" even though the field name is plural.
     */
    @SerializedName(value = "curvePath")
    private List<CurvePath> curvePaths;
    /**
     * Separate from the position this class inherits; the two may differ.
     */
    private Position position;
    private boolean securityCheckpoint;

    /**
     * Gets the distance of the waypoint.
     *
     * @return double
     */
    public double getDistance() {
        // Throws NullPointerException when distance was absent in the source data.
        return distance;
    }

    /**
     * Gets the estimated time of arrival (ETA).
     *
     * @return double
     */
    public double getEta() {
        return eta;
    }

    /**
     * Tells if the waypoint is the destination of the navigation.
     *
     * @return boolean
     */
    public boolean isDestination() {
        return isDestination;
    }

    /**
     * Tells if it is a portal
     *
     * @return boolean
     */
    public boolean isPortal() {
        return isPortal;
    }

    /**
     * Gets the type of the portal.
     *
     * @return String
     */
    public String getPortalType() {
        return portalType;
    }

    /**
     * Gets the level difference
     *
     * @return double
     */
    public double getLevelDifference() {
        return levelDifference;
    }

    /**
     * List of {@link CurvePath} points from the current waypoint to the next one
     */
    public List<CurvePath> getCurvePaths() {
        return curvePaths;
    }

    /**
     * position of the wayPoint
     */
    public Position getPosition() {
        return position;
    }

    /**
     * tells whether the wayPoint is a security point or not
     */
    public boolean securityCheckpoint() {
        return securityCheckpoint;
    }

    @Override
    public String toString() {
        // Locale.US keeps the decimal point a dot whatever the device locale; a null number still
        // prints as "null".
        return String.format(Locale.US, "Waypoint: [distance: %f eta: %f levelDifference: %f portalType: %s curvePath: %s isDestination: %b security: %b position: %s %s", distance, eta, levelDifference, portalType, curvePaths, isDestination, securityCheckpoint, position, super.toString());
    }

}
