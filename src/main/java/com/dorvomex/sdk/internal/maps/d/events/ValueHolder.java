/*
 * Mutable box for one int, read and replaced through its getter and setter.
 */
package com.dorvomex.sdk.internal.maps.d.events;

public class ValueHolder {

    private int value;

    public ValueHolder(int value) {
        super();
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
