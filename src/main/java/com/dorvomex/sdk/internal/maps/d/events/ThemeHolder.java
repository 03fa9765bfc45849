/*
 * Mutable holder for a single Theme, replaceable through the setter and returned as the same
 * reference.
 */
package com.dorvomex.sdk.internal.maps.d.events;

import com.dorvomex.sdk.maps.model.Theme;

public class ThemeHolder
{
    protected Theme theme;

    public ThemeHolder(Theme theme) {
        super();
        this.theme = theme;
    }

    public Theme getTheme() {
        return theme;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

}
