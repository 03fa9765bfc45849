package com.dorvomex.sdk.internal.maps.view.poi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvomex.sdk.internal.maps.view.ViewWrapper;
import com.dorvomex.sdk.maps.model.POI;
import com.dorvomex.sdk.maps.model.Venue;

/**
 * One section of the POI details; each subclass fills its views from a venue and a POI in bind.
 */
abstract class PoiSectionView extends ViewWrapper
{
    protected PoiSectionView(ViewGroup parent, int resourceId)
    {
        super(parent, resourceId);
    }

    protected PoiSectionView(LayoutInflater inflater, ViewGroup parent, int resourceId) {
        super(inflater, parent, resourceId);
    }

    protected PoiSectionView(View view) {
        super(view);
    }

    abstract void bind(Venue venue, POI poi);
}
