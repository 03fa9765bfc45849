/*
 * Concrete SearchResult whose name, category, position and POI id are plain fields filled in
 * through setters after construction; each stays null until it is set.
 */
package com.dorvomex.sdk.internal.maps.result;

import com.dorvomex.sdk.maps.model.Position;
import com.dorvomex.sdk.maps.model.SearchResult;

public class SearchResultImpl extends SearchResult
{

    private String name;

    private String category;

    private Position position;

    private String poiId;

    /**
     * Each getter returns whatever was last set, or null if its setter was never called.
     */
    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String getPoiId()
    {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    @Override
    public Position getPosition()
    {
        return position;
    }
}
