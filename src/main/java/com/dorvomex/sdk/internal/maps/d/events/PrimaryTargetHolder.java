/*
 * Mutable wrapper around one MapModeHolder target, built the same way as SecondaryTargetHolder, so
 * the two types can tell the two targets apart.
 */
package com.dorvomex.sdk.internal.maps.d.events;

import com.dorvomex.sdk.internal.maps.results.MapModeHolder;

public class PrimaryTargetHolder
{
    protected MapModeHolder target;

    public PrimaryTargetHolder(MapModeHolder target)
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
