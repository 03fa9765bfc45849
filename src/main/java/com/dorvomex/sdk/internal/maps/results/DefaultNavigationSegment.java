/*
 * Mutable NavigationSegment whose four text values are filled in through the setters and returned
 * unchanged by the overridden getters. Nothing validates or defaults them, so each getter returns
 * null until its matching setter has run.
 */
package com.dorvomex.sdk.internal.maps.results;

import com.dorvomex.sdk.maps.model.NavigationSegment;

public class DefaultNavigationSegment extends NavigationSegment
{
    private String primaryText, secondaryText, type, icon;

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }
    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String getType()
    {
        return type;
    }

    @Override
    public String getIcon()
    {
        return icon;
    }

    @Override
    public String getSecondaryText()
    {
        return secondaryText;
    }

    @Override
    public String getPrimaryText()
    {
        return primaryText;
    }



}
