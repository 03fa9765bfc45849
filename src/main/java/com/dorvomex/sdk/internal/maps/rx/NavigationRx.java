/*
 * Public entry point that turns a venue navigation-segment request into an Observable; nothing is
 * requested until something subscribes.
 */
package com.dorvomex.sdk.internal.maps.rx;

import com.dorvomex.sdk.maps.model.NavigationSegment;
import com.dorvomex.sdk.maps.model.Position;
import com.dorvomex.sdk.maps.model.Venue;
import com.dorvomex.sdk.maps.view.MapView;

import rx.Observable;

public class NavigationRx
{
    /**
     * The arguments are captured unchanged and reused on each subscription, so subscribing to the
     * same Observable again repeats the request.
     */
    public static Observable<NavigationSegment[]> navigationSegments(Venue venue, MapView mapView, Position start, Position destination) {
        return createNavigationSegments(venue, mapView, start, destination);
    }

    private static Observable<NavigationSegment[]> createNavigationSegments(Venue venue, MapView mapView, Position start, Position destination) {
        return Observable.create(new NavigationOnSubscribe(venue, mapView, start, destination));
    }

}
