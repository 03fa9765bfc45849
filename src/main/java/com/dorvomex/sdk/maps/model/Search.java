/*
 * Declares five search operations. Each takes a query, terms or coordinates together with a
 * listener interface declared beside it. The listener receives the results along with a query
 * string or category. Results arrive only through those listener callbacks; none of the methods
 * returns a value.
 */
package com.dorvomex.sdk.maps.model;

import java.util.List;

public interface Search {

    public static interface OnSearchResultsListener {
        void onSearchResults(SearchResults searchResults, String searchQuery);
    }

    void search(String query, OnSearchResultsListener onSearchResultsListener);

    public static interface OnProximitySearchResultListener {
        void onProximitySearchResults(SearchResults searchResults, String category);
    }

    /**
     * Latitude and longitude are boxed Doubles rather than a LatLng. The listener reports its
     * results under a category string.
     */
    void proximitySearch(String searchText, Double lat, Double lng, OnProximitySearchResultListener onProximitySearchResultListener);

    public static interface OnProximitySearchWithTermsResultsListener {
        void onProximitySearchWithTermsResults(SearchResults searchResults, String category );
    }

    void proximitySearchWithTerms(List<String> terms, String category, Double lat, Double lng,
                                  OnProximitySearchWithTermsResultsListener onProximitySearchWithTermsResultsListener);

    public static interface OnAutocompleteResultsListener {
        void onAutocompleteResults(String searchQuery, String[] searchResults);
    }

    void autocomplete(String query, OnAutocompleteResultsListener onAutocompleteResultsListener);

    public static interface OnMultiTermSearchResultListener {
        void onMultiTermSearchResults(MultiTermSearchResults multiTermSearchResults, String searchQuery);
    }

    /**
     * The input is a list of terms, yet the listener receives a single searchQuery string
     * alongside the MultiTermSearchResults.
     */
    void multiTermSearch(List<String> terms, OnMultiTermSearchResultListener onMultiTermSearchResultListener);
}
