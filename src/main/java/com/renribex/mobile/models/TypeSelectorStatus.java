/*
 * Three selector states, each carrying an int code of 0, 1 or 2 that getType returns.
 */
package com.renribex.mobile.models;

public enum TypeSelectorStatus {
    UNDEFINED(0), FIRST(1), SECOND(2);

    private int type;

    TypeSelectorStatus(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }
}
