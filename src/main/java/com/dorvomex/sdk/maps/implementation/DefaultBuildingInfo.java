/*
 * Deprecated building view made by copying the id, venue id, levels, default floor id, floors,
 * name and details from a DefaultBuilding.
 */
package com.dorvomex.sdk.maps.implementation;

import com.dorvomex.sdk.maps.model.Building;
import com.dorvomex.sdk.maps.model.BuildingInfo;

@Deprecated
public class DefaultBuildingInfo
        extends DefaultBuilding
        implements BuildingInfo
{
    DefaultBuildingInfo(Building building)
    {
        // A Building that is not a DefaultBuilding throws ClassCastException here; the levels list
        // and floors array are shared, not copied.
        DefaultBuilding defaultBuilding = (DefaultBuilding) building;
        this.id = defaultBuilding.id;
        this.venueId = defaultBuilding.venueId;
        this.levels = defaultBuilding.levels;
        this.defaultFloorId = defaultBuilding.defaultFloorId;
        this.floors = defaultBuilding.floors;
        this.name = defaultBuilding.name;
        this.details = defaultBuilding.details;
    }
}
