/*
 * Holds PoiRef, which pairs an index with a POI field that stays null until it is assigned.
 */
package com.dorvomex.sdk.internal.maps.d.events;

import com.dorvomex.sdk.maps.model.POI;

public class PoiHolders
{

    public static class PoiRef
    {
        public int index = -1;
        public POI poi;

        public PoiRef(int index) {
            this.index = index;
        }
    }
}
