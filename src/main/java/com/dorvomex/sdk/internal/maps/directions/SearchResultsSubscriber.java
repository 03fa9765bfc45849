/*
 * Last subscriber of the overlay's search chain. It appends each emitted SearchResults to the
 * shared list under an "other locations" header, and it refreshes the adapter when the chain
 * completes or fails.
 */
package com.dorvomex.sdk.internal.maps.directions;

import android.content.res.Resources;

import com.dorvomex.sdk.R;
import com.dorvomex.sdk.internal.maps.results.TextSearchResult;
import com.dorvomex.sdk.maps.model.SearchResults;

import rx.Subscriber;

class SearchResultsSubscriber extends Subscriber {
    final SearchOverlay overlay;

    SearchResultsSubscriber(SearchOverlay overlay) {
        this.overlay = overlay;
    }

    public void onCompleted() {
        // Shows the list from search(); errors never get here.
        this.overlay.searchResultsAdapter.notifyDataSetChanged();
    }

    /**
     * On error, refreshes the list with whatever results were already added.
     */
    public void onError(Throwable e) {
        this.overlay.searchResultsAdapter.notifyDataSetChanged();
    }

    /**
     * Items come from the plain query search that the nearby step returns, so they land after the
     * suggestion and nearby rows.
     */
    public void onNext(Object str) {
        this.addResults((SearchResults) str);
    }

    public void addResults(SearchResults searchResults) {
        // As in the nearby step, the header is skipped when both lists are empty.
        if (searchResults.getOtherResults().size() > 0 || searchResults.getResults().size() > 0) {
            Resources resources = this.overlay.searchResultsRecyclerView.getResources();
            TextSearchResult otherHeader = new TextSearchResult(resources.getString(R.string.ll_other_locations));
            this.overlay.searchResults.add(otherHeader);
        }

        this.overlay.searchResults.addAll(searchResults.getOtherResults());
        this.overlay.searchResults.addAll(searchResults.getResults());
    }
}
