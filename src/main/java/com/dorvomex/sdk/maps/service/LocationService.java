/*
 * Gives the location service the UserPositionManager constructor and a static shared slot,
 * initially null.
 */
package com.dorvomex.sdk.maps.service;

import android.content.Context;

import com.dorvomex.sdk.maps.model.UserPositionManager;

public class LocationService extends UserPositionManager {

    public static LocationService shared = null;

    public LocationService(Context context) {
        super(context);
    }
}
