/*
 * First flatMap step of the overlay's search chain. It appends each autocomplete suggestion to the
 * shared list as a named entry, then returns a proximity search for all the suggestions around the
 * venue center.
 */
package com.dorvomex.sdk.internal.maps.directions;

import com.dorvomex.sdk.internal.maps.results.NamedSearchResult;
import com.dorvomex.sdk.internal.maps.rx.SearchRx;
import com.dorvomex.sdk.maps.model.SearchResults;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class SuggestionsFunc implements Func1 {
    final SearchOverlay overlay;

    SuggestionsFunc(SearchOverlay overlay) {
        this.overlay = overlay;
    }

    public Object call(Object str) {
        List<String> suggestions = (List) str;
        Observable<SearchResults> next;
        for (String entry : suggestions) {
            NamedSearchResult result = new NamedSearchResult(entry);
            this.overlay.searchResults.add(result);
        }

        // The venue center's latitude and longitude anchor the proximity search; an empty
        // suggestion list is still passed on to it.
        String venueId = this.overlay.venue.getId();
        double lat = this.overlay.venue.getVenueCenter().getLatLng().getLat();
        double lng = this.overlay.venue.getVenueCenter().getLatLng().getLng();
        next = SearchRx.proximitySearch(this.overlay.venue.search(), suggestions, venueId, lat, lng);
        return next;
    }
}
