/*
 * Holds a current-activity supplier and asks it for the activity on demand, so no activity
 * reference is kept here.
 */
package com.dorvomex.sdk.internal.maps.d.events;

import android.app.Activity;

import com.dorvomex.sdk.maps.view.MapView;

public class ActivityHolder
{
    protected MapView.OnSupplyCurrentActivityListener activitySupplier;

    public ActivityHolder(MapView.OnSupplyCurrentActivityListener activitySupplier)
    {
        this.activitySupplier = activitySupplier;
    }

    public MapView.OnSupplyCurrentActivityListener getActivitySupplier()
    {
        return activitySupplier;
    }

    /**
     * Each call queries the supplier afresh, and it throws if the supplier passed in was null.
     */
    public Activity getCurrentActivity()
    {
        return activitySupplier.onSupplyCurrentActivity();
    }
}
