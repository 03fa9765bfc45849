/*
 * Base for circles that keep all their state in an Options object. Getters read it, and each
 * setter writes one value into it and then calls setValues. Subclasses implement setValues to push
 * the current options to wherever the circle is drawn. remove does nothing here, so a subclass
 * that draws something has to override it.
 */
package com.dorvomex.sdk.maps.implementation.overlay;

import com.dorvomex.sdk.maps.model.Circle;
import com.dorvomex.sdk.maps.model.Position;

public abstract class AbstractCircle implements Circle {
    /**
     * Read by every getter and written by every setter; subclasses send it as a whole from
     * setValues.
     */
    protected Options options;

    AbstractCircle(Options options) {
        this.options = options;
    }

    /**
     * Runs at the end of each setter, after the new value is already in options; an implementation
     * should send the current options to the drawn circle.
     */
    abstract void setValues();

    @Override
    public void remove() {
    }

    @Override
    public int getFillColor() {
        return options.getFillColor();
    }

    @Override
    public Position getPosition() {
        return options.getPosition();
    }

    @Override
    public Double getRadius() {
        return options.getRadius();
    }

    @Override
    public int getStrokeColor() {
        return options.getStrokeColor();
    }

    @Override
    public Float getStrokeWidth() {
        return options.getStrokeWidth();
    }

    @Override
    public Float getZIndex() {
        return options.getZIndex();
    }

    @Override
    public Boolean isVisible() {
        return options.isVisible();
    }

    @Override
    public void setFillColor(int fillColor) {
        this.options.fillColor(fillColor);
        setValues();
    }

    @Override
    public void setPosition(Position position) {
        this.options.position(position);
        setValues();
    }

    @Override
    public void setRadius(Double radius) {
        this.options.radius(radius);
        setValues();
    }

    @Override
    public void setStrokeColor(int color) {
        this.options.strokeColor(color);
        setValues();
    }

    @Override
    public void setStrokeWidth(Float strokeWidth) {
        this.options.strokeWidth(strokeWidth);
        setValues();
    }

    @Override
    public void setVisible(Boolean visible) {
        this.options.visible(visible);
        setValues();
    }

    @Override
    public void setZIndex(Float zIndex) {
        this.options.zIndex(zIndex);
        setValues();
    }

}
