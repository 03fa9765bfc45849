/*
 * Receives beacon readings broadcast from BeaconService, decodes them from JSON and passes them to
 * every registered venue. Each venue reports position, position state and closest beacon back
 * through bridge listeners that this manager attached. Those bridges rebroadcast to the manager's
 * own listener lists. Registering a venue also starts monitoring and ranging its beacon regions
 * under identifiers built by generateRegion; removing it detaches the bridges and stops the same
 * regions. The venue map and the three bridge maps share venue id as their key, and registerVenue
 * and removeVenue keep them in step.
 */
package com.dorvomex.sdk.maps.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.dorvomex.sdk.configuration.DorvoMex;
import com.dorvomex.sdk.ibeacon.BeaconReading;
import com.dorvomex.sdk.ibeacon.BeaconService;
import com.dorvomex.sdk.ibeacon.IBeaconManager;
import com.dorvomex.sdk.ibeacon.Region;
import com.dorvomex.sdk.maps.implementation.DefaultVenue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Class that manages the position of the user.
 */
public class UserPositionManager {

    private Context context;
    private String uuid;
    /**
     * Created on every construction, but registered with the context only when Bluetooth is
     * permitted.
     */
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Manager-level listeners. Each list is notified by its matching send method in registration
     * order, and registration drops duplicates by equals.
     */
    private List<OnPositionChangedListener> onPositionChangedListeners = new ArrayList<>();
    private List<OnPositionStateChangedListener> onPositionStateChangedListeners = new ArrayList<>();
    private List<OnClosestBeaconChangedListener> onClosestBeaconChangedListeners = new ArrayList<>();
    /**
     * Registered venues keyed by venue id; processBeaconReadings feeds each of them every decoded
     * batch of readings.
     */
    private java.util.Map<String, DefaultVenue> venues = new HashMap<>();
    /**
     * Bridge listeners this manager attached to each venue, keyed by venue id. They are kept so
     * removeVenue can detach exactly the instances it added.
     */
    private java.util.Map<String, OnPositionChangedListener> venuePositionChangedListeners = new HashMap<>();
    private java.util.Map<String, OnPositionStateChangedListener> venuePositionStateChangedListeners = new HashMap<>();
    private java.util.Map<String, OnClosestBeaconChangedListener> venueOnClosestBeaconChangedListeners = new HashMap<>();

    public UserPositionManager(Context context) {
        this.context = context;

        // Per-instance prefix for the identifiers of monitored beacon regions.
        this.uuid = UUID.randomUUID().toString();

        // The string extra of each broadcast is expected to hold a JSON array of beacon readings,
        // and it is passed unchanged to processBeaconReadings.
        this.mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String jsonStringBeaconReading = intent.getStringExtra("json for found beacons");
                processBeaconReadings(jsonStringBeaconReading);
            }
        };

        // Without Bluetooth permission no service is started and the receiver is not registered,
        // so this manager never feeds readings to its venues.
        if (DorvoMex.shared.isBluetoothPermitted()) {
            Intent intent = new Intent(context, BeaconService.class);
            context.startService(intent);
            IntentFilter beaconReadingsFilter = new IntentFilter("Found beacon readings");
            // The registerReceiver overload that takes an export flag exists only from API 33
            // (TIRAMISU). RECEIVER_NOT_EXPORTED keeps other apps from delivering broadcasts to
            // this receiver, and older releases use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(mBroadcastReceiver, beaconReadingsFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(mBroadcastReceiver, beaconReadingsFilter);
            }
        }
    }

    private void close() {
        // Repeats the constructor's permission check, because the receiver is registered only
        // under that condition. unregisterReceiver throws IllegalArgumentException for a receiver
        // that was never registered.
        if (DorvoMex.shared.isBluetoothPermitted() && mBroadcastReceiver != null) {
            DorvoMex.shared.context.unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * Returns the receiver even when it was never registered because Bluetooth was not permitted.
     */
    public BroadcastReceiver getmBroadcastReceiver() {
        return this.mBroadcastReceiver;
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(Position finalPosition);
    }

    public interface OnPositionStateChangedListener {
        void onPositionStateChanged(String state);
    }

    public interface OnClosestBeaconChangedListener {
        void onClosestBeaconChanged(Beacon beacon);
    }

    /**
     * contains uses equals, so registering the same listener again does nothing and it is still
     * notified once per event.
     */
    public void registerOnPositionChangedListener(OnPositionChangedListener positionChangedListener) {
        if (!onPositionChangedListeners.contains(positionChangedListener)) {
            onPositionChangedListeners.add(positionChangedListener);
        }
    }

    public void registerOnPositionStateChangedListener(OnPositionStateChangedListener onPositionStateChangedListener) {
        if (!onPositionStateChangedListeners.contains(onPositionStateChangedListener)) {
            onPositionStateChangedListeners.add(onPositionStateChangedListener);
        }
    }

    public void registerOnClosestBeaconChangedListener(OnClosestBeaconChangedListener onClosestBeaconChangedListener) {
        if (!onClosestBeaconChangedListeners.contains(onClosestBeaconChangedListener)) {
            onClosestBeaconChangedListeners.add(onClosestBeaconChangedListener);
        }
    }

    /**
     * Removing a listener that was never registered leaves the list unchanged.
     */
    public void removeOnPositionChangedListener(OnPositionChangedListener positionChangedListener) {
        onPositionChangedListeners.remove(positionChangedListener);
    }

    public void removeOnPositionStateChangedListener(OnPositionStateChangedListener onPositionStateChangedListener) {
        onPositionStateChangedListeners.remove(onPositionStateChangedListener);
    }

    public void removeOnClosestBeaconChangedListener(OnClosestBeaconChangedListener onClosestBeaconChangedListener) {
        onClosestBeaconChangedListeners.remove(onClosestBeaconChangedListener);
    }

    /**
     * Builds the region identifier from the per-instance prefix, venue id, beacon UUID, major and
     * minor. For example, venue "v1" with UUID "u", major 1 and minor 2 gives "<prefix>:v1:u:1:2".
     * The same region in two venues or in two managers therefore gets distinct identifiers, and
     * the same inputs always rebuild the same identifier.
     */
    private Region generateRegion(Venue venue, BeaconRegion beaconRegion) {
        return new Region(uuid + ":" + venue.getId() + ":" + beaconRegion.getUuid() + ":" + beaconRegion.getMajorId() + ":" + beaconRegion.getMinorId(), beaconRegion.getUuid(), beaconRegion.getMajorId(), beaconRegion.getMinorId());
    }

    /**
     * Registers a {@link Venue} with the {@link UserPositionManager}. This allows
     * ({@link DefaultVenue#processBeaconReadings(BeaconReading[])} to be called (for supported venues
     * with {@link BeaconRegion}s) and user position updates to be sent to the registered listeners.
     *
     * @param venue the {@link Venue} to register with the {@link UserPositionManager}
     */
    public void registerVenue(Venue venue) {
        // The cast requires a DefaultVenue; any other Venue implementation throws
        // ClassCastException here.
        DefaultVenue defaultVenue = (DefaultVenue) venue;
        String venueId = defaultVenue.getId();
        // A venue id that is already present is ignored entirely. Registering twice neither adds
        // duplicate bridges nor restarts beacon regions.
        if (!venues.containsKey(venueId)) {
            venues.put(venueId, defaultVenue);

            // One bridge per event type per venue, each forwarding that venue's events to every
            // listener on this manager.
            OnPositionChangedListener onPositionChangedListener = new OnPositionChangedListener() {
                @Override
                public void onPositionChanged(Position position) {
                    sendPositionChangedToAllListeners(position);
                }
            };
            defaultVenue.registerOnPositionChangedListener(onPositionChangedListener);
            venuePositionChangedListeners.put(venueId, onPositionChangedListener);

            OnPositionStateChangedListener onPositionStateChangedListener = new OnPositionStateChangedListener() {
                @Override
                public void onPositionStateChanged(String state) {
                    sendPositionStateChangedToAllListeners(state);
                }
            };
            defaultVenue.registerOnPositionStateChangedListener(onPositionStateChangedListener);
            venuePositionStateChangedListeners.put(venueId, onPositionStateChangedListener);

            OnClosestBeaconChangedListener onClosestBeaconChangedListener = new OnClosestBeaconChangedListener() {
                @Override
                public void onClosestBeaconChanged(Beacon beacon) {
                    sendClosestBeaconToAllListeners(beacon);
                }
            };
            defaultVenue.registerOnClosestBeaconChangedListener(onClosestBeaconChangedListener);
            venueOnClosestBeaconChangedListeners.put(venueId, onClosestBeaconChangedListener);

            for (BeaconRegion beaconRegion : venue.getBeaconRegions()) {
                IBeaconManager iBeaconManager = IBeaconManager.getInstanceForApplication(context);
                // RemoteException is swallowed per region, so a failure on one region does not
                // stop the remaining regions from being started.
                try {
                    Region region = generateRegion(venue, beaconRegion);
                    // Both monitoring and ranging are started for each region; removeVenue stops
                    // both for the same identifier.
                    iBeaconManager.startMonitoringBeaconsInRegion(region);
                    iBeaconManager.startRangingBeaconsInRegion(region);
                } catch (RemoteException e) {
                    // ignored
                }
            }
        }
    }

    /**
     * registerAirport is deprecated in favour of registerVenue and is provided only as a migration path
     * @param venue the {@link Venue} to register with the {@link UserPositionManager}
     */
    @Deprecated
    public void registerAirport(Venue venue) {
        registerVenue(venue);
    }

    /**
     * Removes a {@link Venue} from {@link UserPositionManager}. This stops the
     * {@link DefaultVenue#processBeaconReadings(BeaconReading[])} and sending of user position after
     * {@link UserPositionManager#removeVenue(Venue)} has been called.
     *
     * @param venue the {@link Venue} to remove from the {@link UserPositionManager}
     */
    public void removeVenue(Venue venue) {
        // The position, state and closest-beacon bridges are detached from the venue and removed
        // from their maps.
        DefaultVenue defaultVenue = (DefaultVenue) venue;
        String venueId = defaultVenue.getId();
        venues.remove(venueId);
        // Each bridge is looked up before its map entry is removed, since removing first would
        // hand null to the venue.
        defaultVenue.removeOnPositionChangedListener(venuePositionChangedListeners.get(venueId));
        venuePositionChangedListeners.remove(venueId);
        defaultVenue.removeOnPositionStateChangedListener(venuePositionStateChangedListeners.get(venueId));
        venuePositionStateChangedListeners.remove(venueId);
        defaultVenue.removeOnClosestBeaconChangedListener(venueOnClosestBeaconChangedListeners.get(venueId));
        venueOnClosestBeaconChangedListeners.remove(venueId);

        // generateRegion rebuilds the identifiers used at registration, which is how the stop
        // calls match the started regions. This depends on the venue returning the same beacon
        // regions as when it was registered.
        for (BeaconRegion beaconRegion : venue.getBeaconRegions()) {
            IBeaconManager iBeaconManager = IBeaconManager.getInstanceForApplication(context);
            try {
                Region region = generateRegion(venue, beaconRegion);
                iBeaconManager.stopMonitoringBeaconsInRegion(region);
                iBeaconManager.stopRangingBeaconsInRegion(region);
            } catch (RemoteException e) {
                // ignored
            }
        }
    }

    /**
     *  removeAirport is deprecated in favour of removeVenue and is provided only as a migration path
     * @param venue the {@link Venue} to remove from the {@link UserPositionManager}
     */
    @Deprecated
    public void removeAirport(Venue venue) {
        removeVenue(venue);
    }

    public void registerPositioningSensorAlgorithmForVenue(PositioningSensorAlgorithm positioningSensorAlgorithm) {
        // Copies the algorithm's constant onto the venue it carries; nothing here requires or
        // checks that this venue is registered.
        positioningSensorAlgorithm.venue.setPositioningSensorAlgorithmConstant(positioningSensorAlgorithm.positioningSensorAlgorithmConstant);
    }

    /**
     * registerPositioningSensorAlgorithmForAirport is deprecated in favour of registerPositioningSensorAlgorithmForVenue and is provided only as a migration path
     * @param positioningSensorAlgorithm the {@link PositioningSensorAlgorithm} holding the venue and the algorithm constant to apply to it
     */
    @Deprecated
    public void registerPositioningSensorAlgorithmForAirport(PositioningSensorAlgorithm positioningSensorAlgorithm) {
        registerPositioningSensorAlgorithmForVenue(positioningSensorAlgorithm);
    }

    /**
     * Iterates the live ArrayList. A callback that registers or removes a manager listener during
     * dispatch changes the list mid-iteration, and the iterator then throws
     * ConcurrentModificationException. The other two send methods follow the same rule.
     */
    final void sendPositionChangedToAllListeners(Position position) {
        for (OnPositionChangedListener onPositionChangedListener : onPositionChangedListeners) {
            onPositionChangedListener.onPositionChanged(position);
        }
    }
    final void sendPositionStateChangedToAllListeners(String state) {
        for (OnPositionStateChangedListener onPositionStateChangedListener : onPositionStateChangedListeners) {
            onPositionStateChangedListener.onPositionStateChanged(state);
        }
    }
    final void sendClosestBeaconToAllListeners(Beacon beacon) {
        for (OnClosestBeaconChangedListener onClosestBeaconChangedListener : onClosestBeaconChangedListeners) {
            onClosestBeaconChangedListener.onClosestBeaconChanged(beacon);
        }
    }

    /**
     * A new Gson parses each batch. The same array instance then goes to every registered venue in
     * HashMap order, which is unspecified.
     */
    final void processBeaconReadings(String foundBeaconReadings) {
        Gson gson = new Gson();
        BeaconReading[] beaconReadings = gson.fromJson(foundBeaconReadings, BeaconReading[].class);
        for (DefaultVenue venue : venues.values()) {
            venue.processBeaconReadings(beaconReadings);
        }
    }
}
