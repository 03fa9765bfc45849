/*
 * Holds one string, set in the constructor, with no setter to change it.
 */
package com.dorvomex.sdk.internal.maps.d.events;

public class TextHolder {
    protected String text;

    public TextHolder(String text) {
        super();
        this.text = text;
    }

    public String getText() {
        return text;
    }

}
