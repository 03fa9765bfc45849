/*
 * Holds a single query string that is set once in the constructor and has no setter.
 */
package com.dorvomex.sdk.internal.maps.d.events;

public class QueryHolder {

    private String query;

    public QueryHolder(String query) {
        super();
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

}
