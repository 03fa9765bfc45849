package com.dorvomex.sdk.internal.maps.view;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.dorvomex.sdk.R;
import com.dorvomex.sdk.configuration.DorvoMex;

/**
 * Context wrapper that applies the DorvoMex theme to whatever context it wraps.
 */
public final class ThemedContext extends ContextThemeWrapper
{

    private ThemedContext(Context wrapped)
    {
        super(wrapped, R.style.Theme_DorvoMex);
    }

    public static ThemedContext create()
    {
        // Wraps the SDK-wide context held in DorvoMex.shared, so that context must be set before
        // this is called.
        return new ThemedContext(DorvoMex.shared.context);
    }

    public static ThemedContext wrap(Context context)
    {
        // Returns an existing ThemedContext as is, so the theme is never layered twice.
        return context instanceof ThemedContext ? (ThemedContext) context : new ThemedContext(context);
    }

    public static LayoutInflater createInflater()
    {
        return LayoutInflater.from(create());
    }

    public static LayoutInflater createInflater(Context wrapTheme)
    {
        return LayoutInflater.from(wrap(wrapTheme));
    }

}
