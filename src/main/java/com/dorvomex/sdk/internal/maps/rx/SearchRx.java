/*
 * Static factories that wrap the callback-based Search calls as Observables: autocomplete yields
 * one list of suggestion strings, while proximity and text search each yield one SearchResults.
 * Each Observable emits once, then completes, and starts a new request per subscription.
 */
package com.dorvomex.sdk.internal.maps.rx;

import com.dorvomex.sdk.maps.model.Search;
import com.dorvomex.sdk.maps.model.SearchResults;

import java.util.List;

import rx.Observable;

public final class SearchRx {

    public static Observable<List<String>> autocomplete(Search search, String query) {
        Observable.OnSubscribe<List<String>> onSubscribe = new AutocompleteOnSubscribe(search, query);
        return Observable.create(onSubscribe);
    }

    /**
     * The terms2 string is passed to the search as its text argument, alongside the term list.
     */
    public static Observable<SearchResults> proximitySearch(Search search, List<String> terms, String terms2, Double latitude, Double longitude) {
        Observable.OnSubscribe<SearchResults> onSubscribe = new ProximitySearchOnSubscribe(search, terms, terms2, latitude, longitude);
        return Observable.create(onSubscribe);
    }

    public static Observable<SearchResults> search(Search search, String query) {
        Observable.OnSubscribe<SearchResults> onSubscribe = new SearchOnSubscribe(search, query);
        return Observable.create(onSubscribe);
    }
}
