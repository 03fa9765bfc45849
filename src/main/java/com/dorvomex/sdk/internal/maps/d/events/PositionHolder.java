/*
 * Mutable box around a single Position; the setter can replace it, and the reference is held as
 * given, not copied.
 */
package com.dorvomex.sdk.internal.maps.d.events;

import com.dorvomex.sdk.maps.model.Position;

public class PositionHolder {
    private Position position;

    public PositionHolder(Position position) {
        super();
        this.position = position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public Position getPosition() {
        return position;
    }

}
