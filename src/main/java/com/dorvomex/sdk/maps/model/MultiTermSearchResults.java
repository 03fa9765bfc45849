package com.dorvomex.sdk.maps.model;

import java.util.List;

/**
 * Results for a multi term search.
 *
 */
public class MultiTermSearchResults {
    /**
     * Fields are filled only by deserialization; no constructor or setter is shown.
     */
    private List<SearchResult> results;
    private List<SearchResult> otherResults;
    private boolean hasMoreResults;
    private List<String> queryTerms;

    /**
     * Gets if there are more results
     *
     * @return Boolean
     */
    public boolean hasMore( ) {
        return hasMoreResults;
    }

    /**
     * Gets the other results
     * (perhaps if the user meant another item right in their search results)
     *
     * @return List<SearchResult> search results
     */
    public List<SearchResult> getOtherResults( ) {
        return otherResults;
    }

    /**
     * Gets the query terms
     *
     * @return List<String> query terms
     */
    public List<String> getQueryTerms( ) {
        return queryTerms;
    }

    /**
     * Gets the results
     *
     * @return List<SearchResult> search results
     */
    public List<SearchResult> getResults( ) {
        return results;
    }

    /**
     * Throws if results or otherResults was never filled.
     */
    public String toString( ) {
        return String.format("MultiTermSearchResults: [queryTerms: %s result count: %d otherResult count: %d]",
                queryTerms, results.size( ), otherResults.size( ));
    }
}
