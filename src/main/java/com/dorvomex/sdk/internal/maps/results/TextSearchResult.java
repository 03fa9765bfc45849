/*
 * SearchResult that holds one string supplied to the constructor. getName and getRawName both
 * return that string unchanged, and a null passed in is stored and returned as is.
 */
package com.dorvomex.sdk.internal.maps.results;

import com.dorvomex.sdk.maps.model.SearchResult;

/*
   Description:
    Search result that holds a single name.
*/
public class TextSearchResult extends SearchResult
{
    private String name;

    public TextSearchResult(String name) {
        this.name = name;
    }

    @Override
    public String getName()
    {
        return name;
    }

    public String getRawName() {
        return name;
    }
}
