/*
 * Stand-in for play-services-maps' CameraUpdateFactory (see GoogleMap). A camera fitted to bounds
 * looks at their centre, zoomed in as far as the bounds fit the given size on a Mercator map whose
 * world is 256 pixels wide at zoom 0.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    /** The map's farthest and closest zoom levels. */
    private static final float MIN_ZOOM = 0;
    private static final float MAX_ZOOM = 21;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(CameraPosition.fromLatLngZoom(target, zoom));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) {
            lngSpan += 360;
        }
        double latSpan = mercator(bounds.northeast.latitude) - mercator(bounds.southwest.latitude);
        double zoom = Math.min(log2((width - 2 * padding) / 256.0 * 360 / lngSpan),
                log2((height - 2 * padding) / 256.0 * 2 * Math.PI / latSpan));
        return new CameraUpdate(CameraPosition.fromLatLngZoom(bounds.getCenter(),
                (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom))));
    }

    /** The Mercator projection's y of a latitude; the world is 2 pi high. */
    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
