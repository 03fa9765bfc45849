/*
 * Comparison operators that Gson reads from the exact strings EQUALS and NOT_EQUALS; getValue
 * returns the same string for each.
 */
package com.lorberix.mea.android.formify.enums;

import com.google.gson.annotations.SerializedName;

public enum OperatorType {
    @SerializedName("EQUALS")
    EQUALS("EQUALS"),
    @SerializedName("NOT_EQUALS")
    NOT_EQUALS("NOT_EQUALS");

    private final String value;

    OperatorType(String aValue) {
        this.value = aValue;
    }

    public final String getValue() {
        return value;
    }
}
