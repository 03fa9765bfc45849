package com.dorvomex.sdk.maps.model;

/**
 * Describes a beacon
 */
public interface BeaconRegion {

    /**
     * UUID
     */
    String getUuid();

    /**
     * Major ID
     */
    Integer getMajorId();

    /**
     * Minor ID
     */
    Integer getMinorId();
}
