/*
 * Keeps one process-wide instance holding two region sets, one for monitoring and one for ranging.
 * Each start method stores a copy of the region, and each stop method removes by unique id,
 * because Region's equals and hashCode use only that id. Nothing in this class reads the sets
 * back.
 */
package com.dorvomex.sdk.ibeacon;

import android.content.Context;
import android.os.RemoteException;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the regions the app monitors and ranges, one instance per application. The scanning
 * itself is BeaconService's.
 */
public class IBeaconManager {

    /**
     * Created lazily by getInstanceForApplication. The Context argument is never stored or used.
     */
    private static IBeaconManager client = null;

    private final Set<Region> monitoredRegions = new HashSet<>();
    private final Set<Region> rangedRegions = new HashSet<>();

    public static synchronized IBeaconManager getInstanceForApplication(Context context) {
        if (client == null) {
            client = new IBeaconManager();
        }
        return client;
    }

    public void startMonitoringBeaconsInRegion(Region region) throws RemoteException {
        // Adding a copy keeps later changes to the caller's Region out of the set. If a region
        // with the same unique id is already stored, HashSet keeps the old copy, so its UUID,
        // major and minor are not updated.
        monitoredRegions.add(new Region(region));
    }

    public void stopMonitoringBeaconsInRegion(Region region) throws RemoteException {
        // Removal matches on unique id alone, so any Region carrying the same id removes the
        // stored copy, whatever its UUID, major or minor.
        monitoredRegions.remove(region);
    }

    public void startRangingBeaconsInRegion(Region region) throws RemoteException {
        rangedRegions.add(new Region(region));
    }

    public void stopRangingBeaconsInRegion(Region region) throws RemoteException {
        rangedRegions.remove(region);
    }
}
