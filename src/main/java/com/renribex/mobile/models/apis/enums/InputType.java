/*
 * The kind of input a TextBoxField declares. TextBoxField parcels it via getValue and restores it
 * with valueOf, which works because each value equals its constant's name.
 */
package com.renribex.mobile.models.apis.enums;

import com.google.gson.annotations.SerializedName;

public enum InputType
{

    @SerializedName(value = "ALPHA")
    ALPHA("ALPHA"),

    @SerializedName(value = "NUMERIC")
    NUMERIC("NUMERIC"),

    @SerializedName(value = "ALPHANUMERIC")
    ALPHANUMERIC("ALPHANUMERIC");

    private final String value;

    InputType(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }
}
