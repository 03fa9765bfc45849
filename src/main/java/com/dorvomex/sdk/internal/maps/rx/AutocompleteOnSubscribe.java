/*
 * Runs an autocomplete request for the stored query each time a subscriber arrives, handing the
 * request a fresh listener bound to that subscriber.
 */
package com.dorvomex.sdk.internal.maps.rx;

import com.dorvomex.sdk.maps.model.Search;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class AutocompleteOnSubscribe implements Observable.OnSubscribe {
    final Search search;
    final String query;

    AutocompleteOnSubscribe(Search search, String query) {
        this.search = search;
        this.query = query;
    }

    /**
     * Because the OnSubscribe interface is used raw, the subscriber arrives as Object and is cast
     * unchecked to a list-of-strings subscriber.
     */
    @Override
    public final void call(Object subscriber)
    {
        subscribe((Subscriber<? super List<String>>) subscriber);
    }

    public final void subscribe(Subscriber<? super List<String>> subscriber) {

        AutocompleteListener listener = new AutocompleteListener(this, subscriber);

        search.autocomplete(query, listener);
    }
}
