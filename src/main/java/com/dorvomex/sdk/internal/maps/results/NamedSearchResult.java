/*
 * SearchResult that carries one string given at construction. getName and getRawName both return
 * that same stored value, null included. The map controller uses it to post a locale.
 */
package com.dorvomex.sdk.internal.maps.results;

import com.dorvomex.sdk.maps.model.SearchResult;

/*
   Description:
    Search result that holds a single name.
*/
public class NamedSearchResult extends SearchResult
{
    private String name;

    public NamedSearchResult(String name)
    {
        this.name = name;
    }

    @Override
    public String getName()
    {
        return name;
    }

    public String getRawName()
    {
        return name;
    }

}
