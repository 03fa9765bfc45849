/*
 * Fluent builder that collects property values, then produces a Theme.
 */
package com.dorvomex.sdk.maps.model;

public interface ThemeBuilder {
    ThemeBuilder setProperty(String propertyKey, Object value);
    Theme createTheme();
}
