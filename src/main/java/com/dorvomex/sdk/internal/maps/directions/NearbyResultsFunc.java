/*
 * Second flatMap step of the overlay's search chain. It takes the proximity-search results,
 * appends them to the overlay's shared searchResults list under a "nearby" header, and then
 * returns the plain query-search observable so the chain continues with it.
 */
package com.dorvomex.sdk.internal.maps.directions;

import android.content.res.Resources;

import com.dorvomex.sdk.R;
import com.dorvomex.sdk.internal.maps.results.TextSearchResult;
import com.dorvomex.sdk.maps.model.SearchResults;

import rx.Observable;
import rx.functions.Func1;

class NearbyResultsFunc implements Func1 {
    final SearchOverlay overlay;
    final Observable nearby;

    NearbyResultsFunc(SearchOverlay overlay, Observable nearby) {
        this.overlay = overlay;
        this.nearby = nearby;
    }

    public Object call(Object str) {
        SearchResults searchResults = (SearchResults)str;
        Observable<SearchResults> next;
        // The header is added only when either list is non-empty, so an empty response adds no
        // rows at all.
        if (searchResults.getOtherResults().size() > 0 || searchResults.getResults().size() > 0 ) {
            Resources resources = this.overlay.searchResultsRecyclerView.getResources();
            TextSearchResult nearByHeader = new TextSearchResult(resources.getString(R.string.ll_location_nearby));
            this.overlay.searchResults.add(nearByHeader);
        }

        this.overlay.searchResults.addAll(searchResults.getOtherResults());
        this.overlay.searchResults.addAll(searchResults.getResults());
        next = nearby;
        return next;
    }
}
