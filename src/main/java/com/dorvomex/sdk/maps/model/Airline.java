/*
 * Holds an airline's display name and small icon URL as fixed values. Oceanic() builds one shared
 * built-in airline the first time it is called and returns that same instance on later calls.
 */
package com.dorvomex.sdk.maps.model;

public class Airline {
    private static Airline oceanic = null;

    private final String name;
    private final String smallIconUrl;

    public static Airline Oceanic() {
        if (oceanic == null) {
            oceanic = new Airline("Oceanic Airlines", "file:///android_asset/dorvomex/js-sdk/images/oceanic-small.png");
        }
        return oceanic;
    }

    public Airline(String name, String smallIconUrl) {
        this.name = name;
        this.smallIconUrl = smallIconUrl;
    }

    public String getName() {
        return name;
    }

    public String getSmallIconUrl() {
        return smallIconUrl;
    }
}
