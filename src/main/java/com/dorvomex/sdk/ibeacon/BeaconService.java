package com.dorvomex.sdk.ibeacon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Beacon scanning service. Readings are broadcast with the action "Found beacon readings" and the
 * String extra "json for found beacons" (a JSON array of BeaconReading). No beacon radio is
 * available to it, so it finds no beacons, broadcasts nothing and stops once started.
 */
public class BeaconService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stops only if this is the latest start request; a later start with a higher id keeps the
        // service running.
        stopSelf(startId);
        // The system does not restart it after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }
}
