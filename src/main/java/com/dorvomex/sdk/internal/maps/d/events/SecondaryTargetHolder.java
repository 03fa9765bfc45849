/*
 * Mutable wrapper around one MapModeHolder target, built the same way as PrimaryTargetHolder, so
 * the two types can tell the two targets apart.
 */
package com.dorvomex.sdk.internal.maps.d.events;

import com.dorvomex.sdk.internal.maps.results.MapModeHolder;

public class SecondaryTargetHolder
{
    protected MapModeHolder target;

    public SecondaryTargetHolder(MapModeHolder target)
    {
        this.target = target;
    }

    public MapModeHolder getTarget()
    {
        return target;
    }

    public void setTarget(MapModeHolder target)
    {
        this.target = target;
    }
}
