/*
 * Mutable holder of two UI switches, one for the search bar and one for the basic button bar.
 * Boxed Booleans mean each getter returns null until its setter is called, which is distinct from
 * an explicit false.
 */
package com.dorvomex.sdk.maps.model;

/**
 * Class that defines the UI configuration properties.
 */
public class UIConfiguration {

    private Boolean allowSearchBar;
    private Boolean allowBasicButtonBar;

    public void setAllowSearchBar(Boolean allowSearchBar) {
        this.allowSearchBar = allowSearchBar;
    }

    public void setAllowBasicButtonBar(Boolean allowBasicButtonBar) {
        this.allowBasicButtonBar = allowBasicButtonBar;
    }

    public Boolean getAllowSearchBar() {
        return allowSearchBar;
    }
    public Boolean getAllowBasicButtonBar() {
        return allowBasicButtonBar;
    }
}
