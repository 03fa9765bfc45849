/*
 * Draws the flight on a ready map: two endpoint markers, a camera fitted to both points, and a
 * plane marker that faces the destination and moves there. The camera box is the screen width by
 * 240 dp with no bounds padding. The same update is applied at once and then animated over 2000
 * ms.
 */
package com.renribex.mobile.ui.fragments;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.renribex.mobile.R;
import com.renribex.mobile.util.MeasurementUtil;
import com.renribex.mobile.util.maps.LatLngInterpolator;
import com.renribex.mobile.util.maps.MarkerAnimation;
import com.renribex.mobile.util.maps.OrientationCalculator;

class PromotionPlaneMapReadyCallback implements OnMapReadyCallback {

    private LatLng from;
    private LatLng to;
    private FragTHYPromotionDetail detail;

    PromotionPlaneMapReadyCallback(FragTHYPromotionDetail detail, LatLng from, LatLng to) {
        this.detail = detail;
        this.from = from;
        this.to = to;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Endpoint markers use their coordinates as titles and are anchored at the icon centre, so
        // each one sits on its point.
        map.addMarker(new MarkerOptions().position(from).title(from.toString()).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))).setAnchor(0.5F, 0.5F);
        map.addMarker(new MarkerOptions().position(to).title(to.toString()).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))).setAnchor(0.5F, 0.5F);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(from);
        builder.include(to);
        // Giving an explicit width and height lets newLatLngBounds work even before the map view
        // is laid out; the 240 dp height is converted to pixels first.
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), detail.getResources().getDisplayMetrics().widthPixels, MeasurementUtil.dpToPx(detail.getActivity(), 240), 0);
        map.moveCamera(update);
        map.animateCamera(update, 2000, null);
        // The plane starts at the origin with anchor 0.7 by 0.5. Its rotation is set to the
        // bearing from origin to destination, and then it is animated to the destination with the
        // LinearFixed interpolator.
        Marker marker = map.addMarker(new MarkerOptions().position(from).icon(BitmapDescriptorFactory.fromResource(R.drawable.ucak)).anchor(0.7F, 0.5F));
        LatLngInterpolator.LinearFixed latLngInterpolator = new LatLngInterpolator.LinearFixed();
        marker.setRotation(OrientationCalculator.computeBearing(from, to));
        MarkerAnimation.animateMarker(marker, to, latLngInterpolator);
    }
}
