package com.dorvomex.sdk.maps.model;

/**
 * Interface that defines the current versions of a venue.
 */
public interface Versions {

    /**
     * The server version.
     */
    String getServerVersion();

    /**
     * The SDK version.
     */
    String getSdkVersion();

    /**
     * The format version.
     */
    String getFormatVersion();

    /**
     * The local version.
     */
    String getLocalVersion();
}
