/*
 * Mutable holder for one SearchResult that the setter can swap; the same reference is returned,
 * with no copy made.
 */
package com.dorvomex.sdk.internal.maps.d.events;

import com.dorvomex.sdk.maps.model.SearchResult;

public class ResultHolder {
    protected SearchResult result;

    public ResultHolder(SearchResult result) {
        super();
        this.result = result;
    }

    public SearchResult getResult() {
        return result;
    }

    public void setResult(SearchResult result) {
        this.result = result;
    }

}
