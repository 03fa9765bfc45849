package com.renribex.mobile.util.maps;

import com.google.android.gms.maps.model.LatLng;

public final class OrientationCalculator {

    private OrientationCalculator() {
    }

    /**
     * Initial great-circle bearing from one point to another, in degrees clockwise from north
     * (0 to 360), as a marker rotation expects.
     */
    public static float computeBearing(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        // atan2 gives -180..180. Adding 360 and taking the remainder maps it onto 0..360, e.g. -90
        // becomes 270.
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }
}
