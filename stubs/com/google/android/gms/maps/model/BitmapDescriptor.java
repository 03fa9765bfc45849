/*
 * Stand-in for play-services-maps' BitmapDescriptor (see GoogleMap): the resource of a marker's
 * image, which nothing draws.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
