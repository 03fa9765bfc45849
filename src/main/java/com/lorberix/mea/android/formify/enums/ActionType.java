/*
 * Action kinds VALUE, VISIBILITY and INITIAL_VALUE, each holding its own name as its string value.
 */
package com.lorberix.mea.android.formify.enums;

public enum ActionType {
    VALUE("VALUE"),
    VISIBILITY("VISIBILITY"),
    INITIAL_VALUE("INITIAL_VALUE");

    private String value;

    ActionType(String aValue) {
        this.value = aValue;
    }

    public final String getValue() {
        return value;
    }
}
