/*
 * Comparison used by a single expression. ConditionChecker maps EQUALS and NOT_EQUALS to their
 * evaluators, so any new constant needs an entry there too.
 */
package com.renribex.mobile.models.apis.enums;

import com.google.gson.annotations.SerializedName;

public enum OperatorType
{

    @SerializedName(value = "EQUALS")
    EQUALS("EQUALS"),

    @SerializedName(value = "NOT_EQUALS")
    NOT_EQUALS("NOT_EQUALS");

    private final String value;

    OperatorType(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }

}
