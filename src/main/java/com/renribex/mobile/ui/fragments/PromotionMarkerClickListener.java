/*
 * Returns true for every marker tap, which marks the event as handled so the map skips its default
 * camera move and info window.
 */
package com.renribex.mobile.ui.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

class PromotionMarkerClickListener implements GoogleMap.OnMarkerClickListener {

    PromotionMarkerClickListener(PromotionRouteMapReadyCallback callback) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }
}
