/*
 * JSON-mapped set of four picker kinds; each constant's Gson name and getValue string equal its
 * own name, so valueOf(getValue()) gives the constant back.
 */
package com.renribex.mobile.models.apis.enums;

import com.google.gson.annotations.SerializedName;

public enum DatePickerType
{
    @SerializedName(value = "TIME")
    TIME("TIME"),

    @SerializedName(value = "MONTH_YEAR")
    MONTH_YEAR("MONTH_YEAR"),

    @SerializedName(value = "DATE")
    DATE("DATE"),

    @SerializedName(value = "DATETIME")
    DATETIME("DATETIME");

    private final String value;

    DatePickerType(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }
}
