/*
 * Date picker modes that Gson reads from the exact strings TIME, MONTH_YEAR, DATE and DATETIME;
 * getValue returns the same string.
 */
package com.lorberix.mea.android.formify.enums;

import com.google.gson.annotations.SerializedName;

public enum DatePickerType {
    @SerializedName("TIME")
    TIME("TIME"),
    @SerializedName("MONTH_YEAR")
    MONTH_YEAR("MONTH_YEAR"),
    @SerializedName("DATE")
    DATE("DATE"),
    @SerializedName("DATETIME")
    DATETIME("DATETIME");

    private final String value;

    DatePickerType(String aValue) {
        this.value = aValue;
    }

    public final String getValue() {
        return value;
    }
}
