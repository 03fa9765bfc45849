/*
 * Holds a single Mode that is fixed at construction, since no setter exists, and getMode and
 * getCurrentMode both return it. The map controller wraps it in event-bus messages.
 */
package com.dorvomex.sdk.internal.maps.results;

public class MapModeHolder
{
    public enum Mode { Normal, POI, Navigation, FlightStatus, LevelSelector, Directions, NavigationSummary, Search }

    private Mode mode = Mode.Normal;

    public MapModeHolder(Mode target)
    {
        this.mode = target;
    }

    public Mode getMode() {
        return mode;
    }

    public Mode getCurrentMode()
    {
        return mode;
    }
}
