package com.dorvomex.sdk.internal.maps.d.events;

/**
 * A level picked in the levels sheet: its display text and its index in the floor list.
 */
public class LevelSelectedEvent
{
    protected String text;
    /**
     * Position in the floor list. Only the text has a getter here.
     */
    protected int index;

    public LevelSelectedEvent(String text, int index) {
        super();
        this.text = text;
        this.index = index;
    }

    public String getText() {
        return text;
    }

}
