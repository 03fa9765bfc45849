/*
 * Forwards navigation segments from a venue callback to an Rx subscriber as one item, followed by
 * completion.
 */
package com.dorvomex.sdk.internal.maps.rx;

import com.dorvomex.sdk.maps.model.NavigationSegment;
import com.dorvomex.sdk.maps.model.Venue;

import rx.Subscriber;

class NavigationListener implements Venue.OnGetNavigationSegmentsListener
{
    final NavigationOnSubscribe outer;
    final Subscriber subscriber;

    NavigationListener(NavigationOnSubscribe outer, Subscriber subscriber)
    {
        this.outer = outer;
        this.subscriber = subscriber;
    }


    @Override
    public void onGetNavigationSegments(NavigationSegment[] segments)
    {
        // The whole array goes out as a single item, not one segment at a time.
        subscriber.onNext(segments);
        subscriber.onCompleted();
    }

}
