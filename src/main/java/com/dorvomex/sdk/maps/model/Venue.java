package com.dorvomex.sdk.maps.model;

import com.dorvomex.sdk.maps.view.MapView;

import java.util.List;

/**
 * Interface that defines a venue.
 */
public interface Venue extends Location {

    /**
     * The listener interface for receiving onListBuildings method call. When onListBuildings is
     * called, this interface will send an array a valid BuildingInfo objects.
     */
    interface OnListBuildingsListener {
        /**
         * When onListBuildings is called, this interface will send an array of BuildingInfo objects.
         *
         * @param buildingInfos {@link BuildingInfo}
         */
        void onListBuildings(BuildingInfo buildingInfos[]);
    }

    /**
     * The listener interface for receiving an onTimeEstimate method call. When onTimeEstimate is
     * called this interface will send the duration of a trip as well as a from and to
     * {@link Position} objects.
     */
    interface OnTimeEstimateListener {
        /**
         * Reports the estimated duration of the trip between the two given positions.
         */
        void onTimeEstimate(Double duration, Position from, Position to);
    }

    /**
     * Receives the current proposed path for one departure and one destination.
     */
    interface OnNavigateUpdateListener {
        void onNavigateUpdate(NavigationPath currentProposal, Position directionsFrom, Position directionsTo);
    }

    /**
     * Receives a proposed path from a departure toward several destinations, with an intermediate
     * position.
     */
    interface OnNavigateFromListener {
        void onNavigateFrom(NavigationPath currentProposal, Position midPosition, Position[] allDestinations);
    }

    /**
     * Receives the building once it has been loaded.
     */
    interface OnLoadBuildingListener {
        void onLoadBuilding(Building building);
    }

    /**
     * Receives the map once it has been loaded.
     */
    interface OnLoadMapListener {
        void onLoadMap(Map map);
    }


    /**
     * Account id used when the venue links out to a ride service.
     */
    String getUberAccountId();
    /**
     * Creates a map for this venue.
     */
    Map addMap();
    POIDatabase poiDatabase();
    /**
     * Id of the building to show when none is chosen.
     */
    String getDefaultBuildingId();
    List<Building> getBuildings();
    Search search();
    /* @nullable */ Building getBuilding(String buildingId);
    /**
     * Loads asynchronously; the result arrives through the listener.
     */
    void loadBuilding(String buildingId, OnLoadBuildingListener onLoadBuildingListener);

    /**
     * Gets the list of buildings for a given venue.
     *
     * @param listBuildingsListener {@link OnListBuildingsListener}
     */
    @Deprecated
    void listBuildings(OnListBuildingsListener listBuildingsListener);

    /**
     * Kept for older callers; the Location id is the current way to identify a venue.
     */
    @Deprecated
    String getVenueId();

    /**
     * Gets the center of a venue by {@link Position}.
     *
     * @return {@link Position}
     */
    Position getVenueCenter();

    /**
     * Gets the radius of a venue.
     *
     * @return double
     */
    double getVenueRadius();

    /**
     * Called with estimation results
     *
     * @param timeEstimateListener {@link OnTimeEstimateListener}
     */
    void timeEstimate(Position from, Position to, OnTimeEstimateListener timeEstimateListener);

    /**
     * Gets the ordinal of the floor id.
     *
     * @param floorId the floor id
     * @return Integer
     */
    Integer getOrdinalForFloorId(String floorId);

    /**
     * Navigates from the provided {@link Position}.
     *
     * @param departurePosition The departure position {@link Position}.
     * @param destinationPositions The destination position {@link Position}.
     * @param navigateFromListener {@link OnNavigateFromListener}.
     */
    void navigateFrom(Position departurePosition, Position destinationPositions[], OnNavigateFromListener navigateFromListener);

    /**
     * Updates the navigation between the departure and the destination position.
     *
     * @param departurePosition The departure position {@link Position}.
     * @param destinationPosition The destination {@link Position}.
     * @param navigateUpdateListener {@link OnNavigateUpdateListener}.
     */
    void navigateUpdate(Position departurePosition, Position destinationPosition, OnNavigateUpdateListener navigateUpdateListener);

    /**
     * Remove the navigation line.
     */
    void removeNavigationLine();

    /**
     * Gets the list of navigation segments.
     *
     * @param departurePosition The departure position {@link Position}.
     * @param destinationPosition The destination position {@link Position}.
     * @param getNavigationSegmentsListener {@link OnGetNavigationSegmentsListener}.
     */
    void getNavigationSegments(MapView mapView, Position departurePosition, Position destinationPosition, OnGetNavigationSegmentsListener getNavigationSegmentsListener);

    /**
     * Index is into the segments most recently delivered by getNavigationSegments.
     */
    void showNavigationSegmentAt(int position);

    /**
     * Shows the previous navigation segment.
     */
    void showPreviousNavigationSegment();

    /**
     * Shows the next navigation segment.
     */
    void showNextNavigationSegment();

    /**
     * Receives the ordered segments of a route between two positions.
     */
    interface OnGetNavigationSegmentsListener {
        void onGetNavigationSegments(NavigationSegment navigationSegments[]);
    }

    /**
     * Receives the server, SDK, format and local versions for this venue.
     */
    interface OnGetVersionsListener {
        void onGetVersions(Versions versions);
    }
    /**
     * Regions the position manager monitors and ranges for this venue; an empty list means no
     * beacon positioning.
     */
    List<BeaconRegion> getBeaconRegions();
    void getVersions(Venue.OnGetVersionsListener getVersionsListener);
}
