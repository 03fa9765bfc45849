/*
 * Reads theme values from a nested map by dot-notation keys and converts them to strings, floats,
 * typefaces, colors or sub-maps. Each typed getter fetches the raw value through getProperty,
 * which splits the key, finds the node with MapUtilities.findNode, and reads the path's first
 * element from that node. The string, float and color handlers call getInstanceClass on the value
 * first, so a null value throws NullPointerException there before any conversion.
 */
package com.dorvomex.sdk.maps.implementation;

import android.graphics.Color;
import android.graphics.Typeface;

import com.dorvomex.sdk.maps.model.Theme;
import com.dorvomex.sdk.utility.MapUtilities;
import com.dorvomex.sdk.utility.ObjectConverter;
import com.dorvomex.sdk.utility.StringUtilities;

import java.util.List;
import java.util.Map;

public class DefaultTheme implements Theme {

    private static final String TAG = DefaultTheme.class.getSimpleName();
    private Map<String, Object> mRootObject;

    /**
     * The map is kept as given, not copied.
     */
    public DefaultTheme(Map<String, Object> rootObject) {
        mRootObject = rootObject;
    }

    @Override
    public String getPropertyAsString(String key) {
        return stringHandler(getProperty(key));
    }

    @Override
    public float getPropertyAsFloat(String key) {
        return floatHandler(getProperty(key));
    }

    @Override
    public Typeface getPropertyAsTypeface(String key) {
        return typefaceHandler(getProperty(key));
    }


    @Override
    public Integer getPropertyAsColor(String key) {
        return colorHandler(getProperty(key));
    }

    /**
     * The value must itself be a map; the unchecked cast returns a wrong type unchecked, and a
     * later use of it throws ClassCastException.
     */
    @Override
    public Map<String, Object> getPropertyAsMap(String key) throws ClassCastException {
        List<String> searchPath = StringUtilities.splitDotNotation(key);
        Map<String, Object> map = MapUtilities.findNode(searchPath, mRootObject);

        // The key comes from the first element of the split path, looked up in the node findNode
        // returned.
        return (Map<String, Object>) map.get(searchPath.get(0));
    }

    @Override
    public Object getProperty(String key) {
        List<String> searchPath = StringUtilities.splitDotNotation(key);
        Map<String, Object> map = MapUtilities.findNode(searchPath, mRootObject);

        return map.get(searchPath.get(0));
    }

    private String stringHandler(Object property) throws IllegalArgumentException {
        getInstanceClass(property);

        return ObjectConverter.convert(property, String.class);
    }

    private float floatHandler(Object property) throws IllegalArgumentException {
        getInstanceClass(property);

        // Parses the value's text: Integer 12 gives 12.0f, the string "1.5" gives 1.5f, and text
        // that is not a number throws NumberFormatException.
        return Float.valueOf(property.toString());
    }

    private Typeface typefaceHandler(Object property) throws ClassCastException {
        // A null value returns null; any other non-Typeface value throws ClassCastException.
        return (Typeface) property;
    }

    private Integer colorHandler(Object property) throws IllegalArgumentException {
        getInstanceClass(property);

        return ObjectConverter.convert(property, Integer.class);
    }

    /**
     * Matches on the value's simple class name; any name not listed maps to Object.class.
     */
    private Class getInstanceClass(Object property) {
        Class clazz;
        String clazzName = property.getClass().getSimpleName();
        switch (clazzName) {
            case "String":
                clazz = String.class;
                break;
            case "float":
                clazz = float.class;
                break;
            case "Number":
                clazz = Number.class;
                break;
            case "Typeface":
                clazz = Typeface.class;
                break;
            case "Color":
                clazz = Color.class;
                break;
            default:
                clazz = Object.class;
                break;
        }

        return clazz;
    }
}
