/*
 * Base for markers with the same pattern as the circle base: each setter writes its value into the
 * Options object and then calls setValues, which subclasses implement to push the options out.
 * Unlike the circle base it defines no getters, and remove does nothing unless overridden.
 */
package com.dorvomex.sdk.maps.implementation.overlay;

import com.dorvomex.sdk.maps.model.Marker;
import com.dorvomex.sdk.maps.model.Position;

public abstract class AbstractMarker implements Marker {
    protected Options options;

    AbstractMarker(Options options) {
        this.options = options;
    }

    /**
     * Runs at the end of each setter, after options already holds the new value.
     */
    abstract void setValues();

    @Override
    public void remove() {
    }

    @Override
    public void setPosition(Position position) {
        this.options.position(position);
        setValues();
    }

    @Override
    public void setIcon(Icon icon) {
        this.options.icon(icon);
        setValues();
    }

    @Override
    public void setSymbol(Symbol symbol) {
        this.options.symbol(symbol);
        setValues();
    }

    @Override
    public void setClickable(Boolean clickable) {
        this.options.clickable(clickable);
        setValues();
    }

    @Override
    public void setDraggable(Boolean draggable) {
        this.options.draggable(draggable);
        setValues();
    }

    @Override
    public void setOpacity(Double opacity) {
        this.options.opacity(opacity);
        setValues();
    }

    @Override
    public void setVisible(Boolean visible) {
        this.options.visible(visible);
        setValues();
    }

    @Override
    public void setZIndex(Integer zIndex) {
        this.options.zIndex(zIndex);
        setValues();
    }

}
