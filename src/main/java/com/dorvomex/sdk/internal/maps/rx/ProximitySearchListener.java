/*
 * Delivers one proximity-search callback to an Rx subscriber as a single SearchResults item,
 * followed by completion.
 */
package com.dorvomex.sdk.internal.maps.rx;

import com.dorvomex.sdk.maps.model.Search;
import com.dorvomex.sdk.maps.model.SearchResults;

import rx.Subscriber;

class ProximitySearchListener implements Search.OnProximitySearchWithTermsResultsListener
{
    final ProximitySearchOnSubscribe outer;
    final Subscriber subscriber;

    ProximitySearchListener(ProximitySearchOnSubscribe outer, Subscriber subscriber) {
        this.outer = outer;
        this.subscriber = subscriber;
    }

    @Override
    public void onProximitySearchWithTermsResults(SearchResults results, String terms) {
        // A callback that arrives after unsubscribe is ignored, and the echoed terms argument is
        // never used.
        if (subscriber.isUnsubscribed()) {
            return;
        }

        subscriber.onNext(results);
        subscriber.onCompleted();
    }

}
