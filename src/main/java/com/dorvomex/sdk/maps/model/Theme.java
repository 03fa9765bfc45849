/*
 * Typed lookup of theme properties by key or path. Every accessor except getPropertyAsFloat may
 * return null; the float one returns a primitive and so cannot signal absence with null.
 */
package com.dorvomex.sdk.maps.model;

import android.graphics.Typeface;

public interface Theme {
    String /* @nullable */ getPropertyAsString(String propertyKey);
    /* @nullable */
    java.util.Map<String, Object> getPropertyAsMap(String propertyKey);
    Integer /* @nullable */ getPropertyAsColor(String propertyKey);
    float getPropertyAsFloat(String propertyKey);
    Typeface /* @nullable */ getPropertyAsTypeface(String propertyPath);
    Object /* @nullable */ getProperty(String propertyPath);
}
