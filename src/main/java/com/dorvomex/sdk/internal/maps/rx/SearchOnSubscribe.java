/*
 * Runs a text search for the stored query on each subscription, binding a new listener to each
 * subscriber so results go only to the one that asked.
 */
package com.dorvomex.sdk.internal.maps.rx;

import com.dorvomex.sdk.maps.model.Search;
import com.dorvomex.sdk.maps.model.SearchResults;

import rx.Observable;
import rx.Subscriber;

final class SearchOnSubscribe implements Observable.OnSubscribe
{
    final Search search;
    final String query;

    SearchOnSubscribe(Search search, String query) {
        this.search = search;
        this.query = query;
    }

    /**
     * The subscriber comes in untyped through the raw interface and is cast unchecked.
     */
    @Override
    public final void call(Object subscriber)
    {
        subscribe((Subscriber<? super SearchResults>) subscriber);
    }

    public final void subscribe(Subscriber<? super SearchResults> subscriber) {

        SearchListener listener = new SearchListener(this, subscriber);

        search.search(query, listener);
    }
}
