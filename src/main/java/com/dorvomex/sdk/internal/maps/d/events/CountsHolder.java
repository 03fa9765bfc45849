/*
 * Mutable holder for a map of string keys to integer counts; the map is kept by reference, so
 * every holder of it sees changes made to it.
 */
package com.dorvomex.sdk.internal.maps.d.events;

import java.util.Map;

public class CountsHolder
{
    private Map<String,Integer> counts;

    public CountsHolder(Map<String,Integer> counts) {
        super();
        this.counts = counts;
    }

    public Map<String,Integer> getCounts()
    {
        return counts;
    }

    public void setCounts(Map<String,Integer> counts)
    {
        this.counts = counts;
    }
}
