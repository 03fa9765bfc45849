/*
 * Read-only holder of one search outcome: the query, its main results, optional other results and
 * the query terms. Only getters are provided. toString prints all four, and shows "null" for any
 * nullable field that is absent.
 */
package com.dorvomex.sdk.maps.model;

import java.util.List;

public class SearchResults {

    private String /* @nullable */ query;
    private List<SearchResult> results;
    private List<SearchResult> /* @nullable */ otherResults;
    private List<String> /* @nullable */ queryTerms;

    public /* @nullable */ String getQuery() {
        return query;
    }

    public List<SearchResult> getResults() {
        return results;
    }

    public /* @nullable */ List<SearchResult> getOtherResults() {
        return otherResults;
    }

    public /* @nullable */ List<String> getQueryTerms() {
        return queryTerms;
    }

    @Override
    public String toString() {
        return String.format("SearchResults: [results: %s query: %s queryTerms: %s otherResults: %s]",
                results, query, queryTerms, otherResults);
    }
}
