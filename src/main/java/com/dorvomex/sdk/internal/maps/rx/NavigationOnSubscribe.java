/*
 * On each subscription, asks the venue for navigation segments between the stored start and
 * destination on the stored map view, using a listener bound to that subscriber. Observable.create
 * invokes this once per subscriber, so two subscribers cause two separate requests.
 */
package com.dorvomex.sdk.internal.maps.rx;

import com.dorvomex.sdk.maps.model.NavigationSegment;
import com.dorvomex.sdk.maps.model.Position;
import com.dorvomex.sdk.maps.model.Venue;
import com.dorvomex.sdk.maps.view.MapView;

import rx.Observable;
import rx.Subscriber;

final class NavigationOnSubscribe implements Observable.OnSubscribe
{
    final Venue venue;
    final MapView mapView;
    final Position start;
    final Position destination;

    NavigationOnSubscribe(Venue venue, MapView mapView, Position start, Position destination) {
        this.venue = venue;
        this.mapView = mapView;
        this.start = start;
        this.destination = destination;
    }

    /**
     * The raw interface passes the subscriber as Object, and the unchecked cast assumes it accepts
     * NavigationSegment arrays.
     */
    @Override
    public final void call(Object subscriber)
    {
        subscribe((Subscriber<? super NavigationSegment[]>) subscriber);
    }

    public final void subscribe(Subscriber<? super NavigationSegment[]> subscriber) {

        NavigationListener listener = new NavigationListener(this, subscriber);

        venue.getNavigationSegments(mapView, start, destination, listener);
    }

}
