/*
 * How a condition joins its expressions' results; each constant's Gson name and getValue string
 * equal the constant's own name.
 */
package com.renribex.mobile.models.apis.enums;

import com.google.gson.annotations.SerializedName;

public enum ConditionOperatorType
{

    @SerializedName(value = "AND")
    AND("AND"),

    @SerializedName(value = "OR")
    OR("OR");

    private final String value;

    ConditionOperatorType(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }

}
