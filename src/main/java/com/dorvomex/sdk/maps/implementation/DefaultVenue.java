/*
 * Represents a venue on the Java side: building, beacon-region, search and POI data sit in fields,
 * while navigation, positioning, beacon and listener calls are forwarded by name through
 * javaScriptProxyObject to the JavaScript side. Results from JavaScript come back asynchronously
 * through listeners wrapped by generateJavaScriptFunctionThatCallsBackToFakeJavaClosure. Maps
 * created with addMap are kept in a static table keyed by venue id, so every instance with the
 * same id shares one list. Listener registrations are tracked by uuid in two maps, so a later
 * remove call can ask JavaScript to drop that same registration.
 */
package com.dorvomex.sdk.maps.implementation;

import com.dorvomex.sdk.configuration.Logger;
import com.dorvomex.sdk.ibeacon.BeaconReading;
import com.dorvomex.sdk.javascriptintegration.JavaScriptEnvironment;
import com.dorvomex.sdk.javascriptintegration.JavaScriptProxyInitializedOnJavaScriptSide;
import com.dorvomex.sdk.javascriptintegration.JavaScriptProxyObject;
import com.dorvomex.sdk.maps.model.Beacon;
import com.dorvomex.sdk.maps.model.BeaconRegion;
import com.dorvomex.sdk.maps.model.Building;
import com.dorvomex.sdk.maps.model.BuildingInfo;
import com.dorvomex.sdk.maps.model.Floor;
import com.dorvomex.sdk.maps.model.LatLng;
import com.dorvomex.sdk.maps.model.POIDatabase;
import com.dorvomex.sdk.maps.model.Position;
import com.dorvomex.sdk.maps.model.Search;
import com.dorvomex.sdk.maps.model.UserPositionManager;
import com.dorvomex.sdk.maps.model.Venue;
import com.dorvomex.sdk.maps.view.MapView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DefaultVenue extends DefaultLocation implements JavaScriptProxyInitializedOnJavaScriptSide, Venue {
    /**
     * Static, so it outlives any single venue object: keyed by venue id, every DefaultVenue with
     * the same id reads and appends to the same list of maps.
     */
    protected static Map<String, List<com.dorvomex.sdk.maps.model.Map>> maps = new HashMap<>();

    protected String  defaultBuildingId;
    protected Position venueCenter;
    protected double                      venueRadius;
    /**
     * Built lazily by the first getOrdinalForFloorId call and not rebuilt afterwards, so buildings
     * or floors changed later are not reflected in it.
     */
    protected         HashMap<String, Integer> floorToOrdinalMap;
    protected         String                   uberAccountId;
    protected DefaultSearch                    search;
    protected DefaultPOIDatabase               poiDatabase;
    protected DefaultBuilding[]                buildings;
    protected DefaultBeaconRegion[]            beaconRegions;
    protected List<Beacon>                     beacons;
    protected transient JavaScriptProxyObject javaScriptProxyObject;
    /**
     * Keyed by the listener object (its equals and hashCode), so a listener is registered with
     * JavaScript at most once and can later be removed by the uuid it was given.
     */
    protected transient HashMap<UserPositionManager.OnPositionChangedListener, String> onPositionChangedListenerToUuid = new HashMap<UserPositionManager.OnPositionChangedListener, String>();

    /**
     * The uuid each position state or closest-beacon listener was registered under.
     */
    protected transient HashMap<Object, String> listenerToUuid = new HashMap<Object, String>();


    @Override
    public void getVersions(final OnGetVersionsListener listener) {
        // Asynchronous: the listener is wrapped as a JavaScript callback, so its result arrives
        // when the JavaScript side invokes it, not before this method returns.
        javaScriptProxyObject.callJavaScriptMethod(
                "getVersionsForNativeApp",
                javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(listener, OnGetVersionsListener.class));
    }

    @Deprecated
    @Override
    public void listBuildings(final OnListBuildingsListener listener) {
        // Unlike the JavaScript-backed methods, this answers synchronously, before returning, with
        // one DefaultBuildingInfo per building in array order.
        final BuildingInfo[] buildingInfos = new BuildingInfo[buildings.length];

        for (int i = 0; i < buildings.length; i++) {
            buildingInfos[i] = new DefaultBuildingInfo(buildings[i]);
        }

        listener.onListBuildings(buildingInfos);
    }

    @Deprecated
    @Override
    public String getVenueId() {
        return id;
    }

    @Override
    public List<Building> getBuildings() {
        ArrayList<Building> result = new ArrayList<>();
        // Copies the array into a new list, so callers can modify the returned list without
        // touching the buildings array.
        Collections.addAll(result, buildings);
        return result;
    }

    public List<com.dorvomex.sdk.maps.model.Map> getMaps() {
        // For an id with no maps yet this creates and returns an empty list rather than null.
        guaranteeMapsForThisVenue();
        return maps.get(id);
    }

    public JavaScriptEnvironment getJavaScriptEnvironment() {
        return javaScriptProxyObject.getJavaScriptEnvironment();
    }

    private void guaranteeMapsForThisVenue() {
        // Creates the per-id list on first use; later calls leave the existing list and its maps
        // in place.
        if (!maps.containsKey(id)) {
            maps.put(id, new ArrayList<com.dorvomex.sdk.maps.model.Map>());
        }
    }


    @Override
    public void loadBuilding(String buildingId, OnLoadBuildingListener listener) {
        // Synchronous lookup; the listener receives null when no building has the id.
        listener.onLoadBuilding(getBuilding(buildingId));
    }

    @Override
    public Building getBuilding(String buildingId) {
        // Linear scan that returns the first building whose id equals buildingId, or null after
        // the loop if none matches.
        for (Building building : buildings) {
            if (building.getId().equals(buildingId)) {
                return building;
            }
        }

        return null;
    }

    @Override
    public List<BeaconRegion> getBeaconRegions() {
        ArrayList<BeaconRegion> result = new ArrayList<>();
        // beaconRegions may be null, in which case an empty list is returned instead.
        if (beaconRegions != null) {
            Collections.addAll(result, beaconRegions);
        }
        return result;
    }

    public List<Beacon> getBeacons() {
        // Returns the stored list itself, not a copy, and null if the field was never set.
        return beacons;
    }

    @Override
    public Integer getOrdinalForFloorId(String floorId) {
        // The first call fills the cache from every floor of every building; example: floors f1
        // with ordinal 0 and f2 with ordinal 1 make getOrdinalForFloorId("f2") return 1.
        if (floorToOrdinalMap == null) {
            floorToOrdinalMap = new HashMap<>(30);

            // populate it
            Iterator<Building> buildings = getBuildings().iterator();
            // The local iterator named buildings hides the field here; it walks the copy returned
            // by getBuildings().
            while (buildings.hasNext()) {
                Building building = buildings.next();
                List<Floor> floors = building.getFloors();
                for (Floor floor: floors) {
                    // If two floors share an id, the one met later overwrites the earlier ordinal.
                    floorToOrdinalMap.put(floor.getId(), floor.getOrdinal());
                }
            }
        }

        // Returns null for an id that no floor has.
        return floorToOrdinalMap.get(floorId);
    }

    @Override
    public com.dorvomex.sdk.maps.model.Map addMap() {
        // The map is appended to the shared per-id list, so getMaps returns maps in the order they
        // were added.
        com.dorvomex.sdk.maps.model.Map map = new DefaultMap(this);
        guaranteeMapsForThisVenue();
        maps.get(id).add(map);
        return map;
    }

    public void loadMap(DefaultMap.InternalOnLoadMapListener listener) {
        // Besides the wrapped callback, passes the fixed string "map" as the first argument to
        // loadMapForNativeApp.
        javaScriptProxyObject.callJavaScriptMethod("loadMapForNativeApp", "map", javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(listener, DefaultMap.InternalOnLoadMapListener.class));
    }

    @Override
    public POIDatabase poiDatabase() {
        return poiDatabase;
    }

    @Override
    public Search search() {
        return search;
    }

    @Override
    public String getDefaultBuildingId() {
        return defaultBuildingId;
    }

    @Override
    public String getUberAccountId() {
        return uberAccountId;
    }

    @Override
    public Position getVenueCenter() {
        return venueCenter;
    }

    @Override
    public double getVenueRadius() {
        return venueRadius;
    }

    @Override
    public void navigateFrom(Position fromPosition, Position[] toPositions, final OnNavigateFromListener listener) {
        // toPositions is forwarded whole; the JavaScript side answers through the wrapped
        // listener.
        javaScriptProxyObject.callJavaScriptMethod(
                "navigateForNativeApp",
                fromPosition,
                toPositions,
                this.javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(listener, OnNavigateFromListener.class));
    }

    @Override
    public void navigateUpdate(Position fromPosition, Position toPosition, final OnNavigateUpdateListener listener) {
        javaScriptProxyObject.callJavaScriptMethod(
                "navigateUpdateForNativeApp",
                fromPosition,
                toPosition,
                this.javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(listener, OnNavigateUpdateListener.class));
    }

    @Override
    public void timeEstimate(Position fromPosition, Position toPosition, final OnTimeEstimateListener listener) {
        javaScriptProxyObject.callJavaScriptMethod(
                "timeEstimateForNativeApp",
                fromPosition,
                toPosition,
                this.javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(listener, OnTimeEstimateListener.class));
    }

    @Override
    public void removeNavigationLine() {
        javaScriptProxyObject.callJavaScriptMethod(
                "removeNavigationLine");
    }

    @Override
    public void showNextNavigationSegment() {
        javaScriptProxyObject.callJavaScriptMethod(
                "showNextNavigationSegment");
    }

    @Override
    public void showNavigationSegmentAt(int index) {
        javaScriptProxyObject.callJavaScriptMethod("showNavigationSegmentAt", index);
    }

    @Override
    public void showPreviousNavigationSegment() {
        javaScriptProxyObject.callJavaScriptMethod("showPreviousNavigationSegment");
    }

    @Override
    public void getNavigationSegments(MapView mapView, Position fromPosition, Position toPosition, final OnGetNavigationSegmentsListener listener) {
        // The map view is passed by its uuid in the "uuid:<uuid>" string form rather than as an
        // object, as JavaScriptMap.setMapView also does.
        javaScriptProxyObject.callJavaScriptMethod("getNavigationSummaryForNativeApp", "uuid:" + mapView.getUuid(), fromPosition, toPosition, this.javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(listener, OnGetNavigationSegmentsListener.class));
    }

    public void setPositioningSensorAlgorithmConstant(Integer currentPositioningSensorAlgorithmConstant) {
        javaScriptProxyObject.callJavaScriptMethod("setPositioningSensorAlgorithm", currentPositioningSensorAlgorithmConstant);
    }

    public void recordPositionSensorReading(LatLng position, Double floorOrdinal, String floorId, Double heading) {
        javaScriptProxyObject.callJavaScriptMethod(
            "recordPositionSensorReading",
            position,
            floorOrdinal,
            floorId,
            heading);
    }

    public void registerOnPositionChangedListener(final UserPositionManager.OnPositionChangedListener listener) {
        // A listener already in the map is ignored, so repeated registration does not create a
        // second JavaScript listener.
        if (!onPositionChangedListenerToUuid.containsKey(listener)) {
            final String uuid = UUID.randomUUID().toString();

            // Stored before calling JavaScript so that removeOnPositionChangedListener can find
            // the uuid.
            onPositionChangedListenerToUuid.put(listener, uuid);

            javaScriptProxyObject.callJavaScriptMethod(
                "addListenerForNativeApp",
                "position_changed",
                javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(
                    new InternalOnPositionChangedListener() {
                        @Override
                        public void onPositionChanged(Position oldPosition, Position newPosition) {
                            // The adapter drops oldPosition: the public listener only receives the
                            // new position.
                            listener.onPositionChanged(newPosition);
                        }
                    },
                    InternalOnPositionChangedListener.class),
                uuid);
        }
    }

    interface InternalOnPositionChangedListener {
        void onPositionChanged(Position oldPosition, Position newPosition);
    }

    /**
     * Each call adds another JavaScript listener, registered under a uuid so that
     * removeOnPositionStateChangedListener can remove it.
     */
    public void registerOnPositionStateChangedListener(final UserPositionManager.OnPositionStateChangedListener listener) {
        final String uuid = UUID.randomUUID().toString();
        listenerToUuid.put(listener, uuid);
        javaScriptProxyObject.callJavaScriptMethod(
            "addListenerForNativeApp",
            "positionState_changed",
            javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(listener, UserPositionManager.OnPositionStateChangedListener.class),
            uuid);
    }

    /**
     * Registered under a uuid too, so that removeOnClosestBeaconChangedListener can remove it.
     */
    public void registerOnClosestBeaconChangedListener(final UserPositionManager.OnClosestBeaconChangedListener listener) {
        final String uuid = UUID.randomUUID().toString();
        listenerToUuid.put(listener, uuid);
        javaScriptProxyObject.callJavaScriptMethod(
            "addListenerForNativeApp",
            "closestBeacon_changed",
            javaScriptProxyObject.generateJavaScriptFunctionThatCallsBackToFakeJavaClosure(
                new InternalOnClosestBeaconChangedListener() {
                    @Override
                    public void onClosestBeaconChanged(Beacon oldBeacon, Beacon newBeacon) {
                        // As with position changes, only newBeacon reaches the public listener;
                        // the change is also logged at debug level.
                        Logger.debug("Beacon Changed to " + newBeacon);
                        listener.onClosestBeaconChanged(newBeacon);
                    }
                },
                InternalOnClosestBeaconChangedListener.class),
            uuid);
    }

    interface InternalOnClosestBeaconChangedListener {
        void onClosestBeaconChanged(Beacon oldBeacon, Beacon newBeacon);
    }

    public void removeOnPositionChangedListener(final UserPositionManager.OnPositionChangedListener listener) {
        // A listener that was never registered gives a null uuid and the call does nothing.
        String uuid = onPositionChangedListenerToUuid.get(listener);

        if (uuid != null) {
            javaScriptProxyObject.callJavaScriptMethod(
                "removeListenerForNativeApp",
                uuid);

            // Cleared after the JavaScript call, so the same listener can be registered again
            // afterwards with a fresh uuid.
            onPositionChangedListenerToUuid.remove(listener);
        }
    }

    public void removeOnPositionStateChangedListener(final UserPositionManager.OnPositionStateChangedListener listener) {
        removeListener(listener);
    }

    public void removeOnClosestBeaconChangedListener(final UserPositionManager.OnClosestBeaconChangedListener listener) {
        removeListener(listener);
    }

    private void removeListener(Object listener) {
        // remove returns the stored uuid and clears the entry in one step; a second call for the
        // same listener finds nothing and sends no JavaScript call.
        String uuid = listenerToUuid.remove(listener);
        if (uuid != null) {
            javaScriptProxyObject.callJavaScriptMethod("removeListenerForNativeApp", uuid);
        }
    }

    public void processBeaconReadings(BeaconReading[] beaconReadings) {
        // Arrays.asList wraps the array as a fixed-size list view, so the readings are passed as a
        // list rather than an array.
        javaScriptProxyObject.callJavaScriptMethod("beaconReadings",  Arrays.asList(beaconReadings));
    }

    @Override
    public String toString() {
        return String.format("Venue: [%s]", id);
    }
}
