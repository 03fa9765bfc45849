/*
 * Lists the two reissue operations, each paired with a lowercase text code that getType returns.
 */
package com.renribex.mobile.models;

public enum ReissueOperationType {

    CHANGE("change"),
    ADD("add");

    private String type;

    ReissueOperationType(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }
}
