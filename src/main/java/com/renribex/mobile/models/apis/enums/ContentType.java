/*
 * Kinds of value a field's content may hold, as read from JSON by Gson. Each constant's serialized
 * name and getValue string equal its own name, so valueOf(getValue()) returns the same constant.
 */
package com.renribex.mobile.models.apis.enums;

import com.google.gson.annotations.SerializedName;

public enum ContentType
{
    @SerializedName(value = "CHAR")
    CHAR("CHAR"),

    @SerializedName(value = "INTEGER")
    INTEGER("INTEGER"),

    @SerializedName(value = "LONG")
    LONG("LONG"),

    @SerializedName(value = "DOUBLE")
    DOUBLE("DOUBLE"),

    @SerializedName(value = "STRING")
    STRING("STRING"),

    @SerializedName(value = "DATE")
    DATE("DATE");

    private final String value;

    ContentType(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }
}
