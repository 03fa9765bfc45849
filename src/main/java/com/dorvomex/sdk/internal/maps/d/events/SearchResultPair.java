/*
 * Holds two SearchResult references, first and second, each of which can be read and replaced on
 * its own.
 */
package com.dorvomex.sdk.internal.maps.d.events;

import com.dorvomex.sdk.maps.model.SearchResult;

public class SearchResultPair
{
    private SearchResult first;

    private SearchResult second;

    public SearchResult getFirst()
    {
        return first;
    }

    public void setFirst(SearchResult first)
    {
        this.first = first;
    }

    public SearchResult getSecond()
    {
        return second;
    }

    public void setSecond(SearchResult second)
    {
        this.second = second;
    }

    /**
     * Neither argument is checked, so either slot may start null.
     */
    public SearchResultPair(SearchResult first, SearchResult second)
    {
        this.first = first;
        this.second = second;
    }

}
