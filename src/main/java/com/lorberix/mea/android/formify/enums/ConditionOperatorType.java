package com.lorberix.mea.android.formify.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Logical operators that Gson reads from the JSON strings "AND" and "OR"; getValue returns the
 * same text, so each constant writes back as it was read.
 */
public enum ConditionOperatorType {
    @SerializedName("AND")
    AND("AND"),
    @SerializedName("OR")
    OR("OR");

    private final String value;

    ConditionOperatorType(String aValue) {
        this.value = aValue;
    }

    public final String getValue() {
        return value;
    }
}
