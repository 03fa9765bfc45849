/*
 * Keeps the wrapped view a second time as type V, so getView returns it without casts.
 */
package com.dorvomex.sdk.internal.maps.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TypedViewWrapper<V extends View> extends ViewWrapper
{
    private final V typedView;

    @SuppressWarnings("unchecked")
    protected TypedViewWrapper(ViewGroup parent, int resourceId)
    {
        this(LayoutInflater.from(parent.getContext()), parent, resourceId);
    }

    protected TypedViewWrapper(LayoutInflater inflater, ViewGroup parent, int resourceId)
    {
        // The cast is unchecked, so a root that is not a V fails only where getView's result is
        // used as V.
        this((V) inflater.inflate(resourceId, parent, false));
    }

    protected TypedViewWrapper(V view)
    {
        super(view);
        this.typedView = view;
    }

    @Override
    public final V getView()
    {
        return typedView;
    }
}
