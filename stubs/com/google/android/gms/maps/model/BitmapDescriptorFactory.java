/*
 * Stand-in for play-services-maps' BitmapDescriptorFactory (see GoogleMap): it names a marker's
 * image by its resource; nothing draws it.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
