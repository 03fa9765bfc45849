package com.dorvomex.sdk.maps.model;

import java.util.List;

/**
 * Represents an indoor area and a collection of floors (not necessarily all floors). This is the top level of a hierarchy that rolls up to be returned by airport.getBuildings().
 */
public interface Building extends Location {

    /**
     * Callback function signature to deliver a list of floors in the airport.
     */
    @Deprecated
    interface OnListFloorsListener {
        /**
         * Deprecated callback kept only for listFloors.
         */
        void onListFloors(FloorInfo[] floors);
    }

    /**
     * Callback function signature to deliver a floor.
     * @deprecated Use {@link #getFloor(String)} instead.
     */
    @Deprecated
    interface OnLoadFloorListener {
        /**
         * Deprecated callback kept only for loadFloor.
         */
        void onLoadFloor(Floor floor);
    }

    /**
     * Retrieve the ID of the venue this building belongs to.
     * @return Venue ID
     */
    String getVenueId();

    /**
     * These are the logical levels/floors in the building, such as "-1" for the first floor below ground, "1" for the first floor above ground, "2" for the second floor above ground, etc.
     * @return List of logical levels in the building
     */
    @Deprecated
    List<String> getLevels();

    /**
     * Retrieve the ID for the default floor. For example, if a user shows up at a multi-floored airport and there was no default floor specified via the wayguide tool was selected, it&apos;s nice to at least default to the first floor of the airport as opposed to being a floor above ground.
     * @return Default floor id
     */
    String getDefaultFloorId();

    /**
     * List, with details, all the floors in this building.
     * @param listFloorsListener Callback function for list of floors
     * @deprecated Use {@link #getFloor(String)} instead.
     */
    @Deprecated
    void listFloors(OnListFloorsListener listFloorsListener);

    /**
     * Load a floor, using one of the ids in the list given by `listFloors()` or `Venue#listBuildings()`.
     * @param floorId Id of the floor to load
     * @param loadFloorListener Callback function for the loaded floor
     * @deprecated Use {@link #getFloor(String)} instead.
     */
    @Deprecated
    void loadFloor(String floorId, OnLoadFloorListener loadFloorListener);

    /**
     * Retrieve a floor, using one of the ids in the list given by `getFloors()` or `Building#getFloors()`.
     * @param floorId Id of the floor to load
     * @return the Floor
     */
    Floor getFloor(String floorId);

    /**
     * Retrieve list of floors.
     * @return List of floors
     */
    List<Floor> getFloors();

}
