/*
 * Deprecated floor view built by copying a DefaultFloor's ids, ordinal, section ids, sections,
 * beacons, name and details.
 */
package com.dorvomex.sdk.maps.implementation;

import com.dorvomex.sdk.maps.model.Floor;
import com.dorvomex.sdk.maps.model.FloorInfo;

@Deprecated
public class DefaultFloorInfo
        extends DefaultFloor
        implements FloorInfo
{
    DefaultFloorInfo(Floor floor)
    {
        // A Floor that is not a DefaultFloor throws ClassCastException; the lists and the section
        // map are shared with the source.
        DefaultFloor defaultFloor = (DefaultFloor) floor;
        this.venueId = defaultFloor.venueId;
        this.buildingId = defaultFloor.buildingId;
        this.id = defaultFloor.id;
        this.ordinal = defaultFloor.ordinal;
        this.sectionIds = defaultFloor.sectionIds;
        this.beacons = defaultFloor.beacons;
        this.sections = defaultFloor.sections;
        this.details = defaultFloor.details;
        this.name = defaultFloor.name;
    }
}
