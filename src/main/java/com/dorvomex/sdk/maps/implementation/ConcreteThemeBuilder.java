/*
 * Builds a Theme from JSON text or an org.json object. Each constructor turns the JSON into nested
 * maps held in mRootObject. setProperty then overwrites single entries addressed by a dotted key,
 * and createTheme passes that same map to a DefaultTheme. Because every call on one builder works
 * on the one map, properties set before createTheme appear in the theme it builds.
 */
package com.dorvomex.sdk.maps.implementation;

import com.dorvomex.sdk.maps.model.Theme;
import com.dorvomex.sdk.maps.model.ThemeBuilder;
import com.dorvomex.sdk.utility.GenericAdapter;
import com.dorvomex.sdk.utility.MapUtilities;
import com.dorvomex.sdk.utility.StringUtilities;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConcreteThemeBuilder
        implements ThemeBuilder
{

    private static final String TAG = ConcreteThemeBuilder.class.getSimpleName();

    //*******************************************************************
    // Members
    //*******************************************************************

    private Map<String, Object> mRootObject;
    /**
     * Returned by setProperty so calls can be chained on the same builder.
     */
    private ThemeBuilder mThemeBuilder = this;

    //*******************************************************************
    // Constructors
    //*******************************************************************

    public ConcreteThemeBuilder()
    {
        // Fails at once, so a builder can only start from theme JSON.
        throw new UnsupportedOperationException("ConcreteThemeBuilder does not currently support parameter free construction");
    }

    /**
     * Parses the theme text as JSON and keeps it as nested maps. If the text does not parse,
     * an IllegalArgumentException is thrown.
     */
    public ConcreteThemeBuilder(String themeContents)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(themeContents);
            mRootObject = GenericAdapter.jsonToMap(jsonObject);
        }
        catch (JSONException e)
        {
            throw new IllegalArgumentException("Theme contents are not valid JSON", e);
        }
    }

    public ConcreteThemeBuilder(JSONObject jsonObject)
    {
        try
        {
            mRootObject = GenericAdapter.jsonToMap(jsonObject);
        }
        catch (JSONException e)
        {
            e.getMessage();
        }
    }

    public ThemeBuilder setProperty(String dotNotation, Object value)
    {
        // The dotted key is split into its parts. The node they lead to must be a Map, or the cast
        // below throws ClassCastException. A null node makes the put throw NullPointerException.
        List<String> keys = StringUtilities.splitDotNotation(dotNotation);
        Object o = MapUtilities.findNode(keys, mRootObject);
        Map<String, Object> m = (Map<String, Object>) o;
        m.put(keys.get(0), value);
        return mThemeBuilder;
    }

    public Theme createTheme()
    {
        return new DefaultTheme(mRootObject);
    }
}
