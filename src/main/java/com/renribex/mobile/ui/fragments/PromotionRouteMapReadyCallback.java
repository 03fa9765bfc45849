/*
 * Turns the promotion map into a static route view once it is ready, then hands over to the plane
 * animation. It clears earlier drawings and turns off the location button, the location layer, the
 * zoom controls and all gestures. It adds 20 pixel padding and the two endpoint markers, fits the
 * camera to them, and finally calls showRoute on the detail fragment.
 */
package com.renribex.mobile.ui.fragments;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.renribex.mobile.R;
import com.renribex.mobile.util.MeasurementUtil;

class PromotionRouteMapReadyCallback implements OnMapReadyCallback {

    private LatLng from;
    private LatLng to;
    private FragTHYPromotionDetail detail;

    PromotionRouteMapReadyCallback(FragTHYPromotionDetail detail, LatLng from, LatLng to) {
        this.detail = detail;
        this.from = from;
        this.to = to;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // A null map is skipped entirely, so no markers are added and showRoute is not called.
        if (map != null) {
            // Clearing first removes markers left by an earlier callback, so repeated calls do not
            // stack them.
            map.clear();
            UiSettings uiSettings = map.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(false);
            map.setMyLocationEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setAllGesturesEnabled(false);
            map.setPadding(20, 20, 20, 20);
            // The marker listener consumes taps, so tapping a marker neither moves the camera nor
            // opens an info window.
            map.setOnMarkerClickListener(new PromotionMarkerClickListener(this));
            map.addMarker(new MarkerOptions().position(from).title(from.toString()).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))).setAnchor(0.5F, 0.5F);
            map.addMarker(new MarkerOptions().position(to).title(to.toString()).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))).setAnchor(0.5F, 0.5F);
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(from);
            builder.include(to);
            // The camera box is screen width by 240 dp, the same as in the plane callback, with
            // bounds padding 0; the map's own 20 pixel padding still applies.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), detail.getResources().getDisplayMetrics().widthPixels, MeasurementUtil.dpToPx(detail.getActivity(), 240), 0));
            // showRoute requests the map again, so the plane callback draws on top of what was set
            // up here.
            detail.showRoute(from, to);
        }
    }
}
