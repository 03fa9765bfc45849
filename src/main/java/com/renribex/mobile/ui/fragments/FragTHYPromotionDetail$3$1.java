package com.renribex.mobile.ui.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Returning true consumes the click, so marker taps neither open the info window nor move the
 * camera.
 */
class FragTHYPromotionDetail$3$1 implements GoogleMap.OnMarkerClickListener {

    FragTHYPromotionDetail$3$1(FragTHYPromotionDetail$3 callback) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }
}
