/*
 * Holds one view, inflated from a layout resource or passed in, and forwards visibility, context,
 * resource and child lookups to it.
 */
package com.dorvomex.sdk.internal.maps.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvomex.sdk.internal.ViewUtils;

public class ViewWrapper
{
    private final View view;

    protected ViewWrapper(ViewGroup parent, int resourceId)
    {
        this(LayoutInflater.from(parent.getContext()), parent, resourceId);
    }

    protected ViewWrapper(LayoutInflater inflater, ViewGroup parent, int resourceId)
    {
        // Inflates with attachToRoot false, so parent supplies layout parameters but the view is
        // not added to it.
        this(inflater.inflate(resourceId, parent, false));
    }

    protected ViewWrapper(View view)
    {
        this.view = view;
    }

    public final void setVisibility(int newVisibility)
    {
        view.setVisibility(newVisibility);
    }

    public final Context getContext()
    {
        return view.getContext();
    }

    public final Context getAppContext()
    {
        return getContext().getApplicationContext();
    }

    public final Resources getResources()
    {
        return getContext().getResources();
    }

    public final <T extends View> T findViewById(int id)
    {
        // The result type T is chosen by the caller's assignment, and ViewUtils.findView does the
        // lookup on the wrapped view.
        return ViewUtils.findView(view, id);
    }

    public View getView()
    {
        return view;
    }
}
