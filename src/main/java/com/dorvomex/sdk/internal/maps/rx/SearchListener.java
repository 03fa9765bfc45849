/*
 * Turns a text-search callback into a single SearchResults emission on the bound subscriber,
 * followed by completion.
 */
package com.dorvomex.sdk.internal.maps.rx;

import com.dorvomex.sdk.maps.model.Search;
import com.dorvomex.sdk.maps.model.SearchResults;

import rx.Subscriber;

class SearchListener implements Search.OnSearchResultsListener
{
    final SearchOnSubscribe outer;
    final Subscriber subscriber;

    SearchListener(SearchOnSubscribe outer, Subscriber subscriber) {
        this.outer = outer;
        this.subscriber = subscriber;
    }

    @Override
    public void onSearchResults(SearchResults searchResults, String query) {
        // Results that arrive after unsubscribe are dropped, and the echoed query string is
        // ignored.
        if (subscriber.isUnsubscribed()) {
            return;
        }

        subscriber.onNext(searchResults);
        subscriber.onCompleted();
    }

}
