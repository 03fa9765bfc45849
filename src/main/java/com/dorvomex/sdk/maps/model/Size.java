package com.dorvomex.sdk.maps.model;

/**
 * A size in pixels, such as an icon's size; serialized to JavaScript as width and height.
 */
public class Size {

    /**
     * Named like the JavaScript keys width and height.
     */
    private final double width;
    private final double height;

    public Size(double width, double height) {
        this.width = width;
        this.height = height;
    }
}
