package com.dorvomex.sdk.ibeacon;

/**
 * One beacon seen in a scan, as parsed from the readings broadcast and passed on to JavaScript.
 */
public class BeaconReading {

    /**
     * Unlike the other fields, this one is not a boxed number and stays a string.
     */
    private String uuid;
    /**
     * Boxed, so a reading that lacks a value can keep it null instead of 0.
     */
    private Integer majorId;
    private Integer minorId;
    private Integer rssi;
}
