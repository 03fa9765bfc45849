/*
 * Moves a map marker to a new position over a fixed three seconds with an ObjectAnimator. The
 * given LatLngInterpolator computes each intermediate point.
 */
package com.renribex.mobile.util.maps;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.util.Property;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public final class MarkerAnimation {

    /**
     * The duration is in milliseconds, as ObjectAnimator.setDuration expects.
     */
    private static final long DURATION = 3000;

    private MarkerAnimation() {
    }

    /**
     * Moves the marker from where it is to finalPosition along the interpolator's path.
     */
    public static void animateMarker(Marker marker, LatLng finalPosition, final LatLngInterpolator latLngInterpolator) {
        TypeEvaluator<LatLng> typeEvaluator = new TypeEvaluator<LatLng>() {
            @Override
            public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
                return latLngInterpolator.interpolate(fraction, startValue, endValue);
            }
        };
        // Property.of looks up the marker's getPosition/setPosition pair by the name "position".
        // Because only the end value is given, the animator takes its start from the marker and
        // writes each frame back through setPosition.
        Property<Marker, LatLng> property = Property.of(Marker.class, LatLng.class, "position");
        ObjectAnimator animator = ObjectAnimator.ofObject(marker, property, typeEvaluator, finalPosition);
        animator.setDuration(DURATION);
        animator.start();
    }
}
