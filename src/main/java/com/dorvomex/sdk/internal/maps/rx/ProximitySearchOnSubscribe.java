/*
 * Starts a proximity search with the stored terms, text and coordinates whenever a subscriber
 * arrives, wiring a new listener to that subscriber. Latitude and longitude are boxed Doubles
 * passed through unchanged, so null values reach the search call as null.
 */
package com.dorvomex.sdk.internal.maps.rx;

import com.dorvomex.sdk.maps.model.Search;
import com.dorvomex.sdk.maps.model.SearchResults;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class ProximitySearchOnSubscribe implements Observable.OnSubscribe
{
    final Search search;
    final List terms;
    final String text;
    final Double latitude;
    final Double longitude;

    ProximitySearchOnSubscribe(Search search, List terms, String text, Double latitude, Double longitude) {
        this.search = search;
        this.terms = terms;
        this.text = text;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * This is an unchecked cast from the raw interface, so the subscriber must accept
     * SearchResults.
     */
    @Override
    public final void call(Object subscriber)
    {
        subscribe((Subscriber<? super SearchResults>) subscriber);
    }

    public final void subscribe(Subscriber<? super SearchResults> subscriber) {

        ProximitySearchListener listener = new ProximitySearchListener(this, subscriber);

        search.proximitySearchWithTerms(terms, text, latitude, longitude, listener);
    }

}
