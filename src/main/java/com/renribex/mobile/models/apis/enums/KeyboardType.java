/*
 * Keyboard kind a TextBoxField declares; like InputType, it is parcelled as getValue and read back
 * with valueOf, relying on each value matching its constant's name.
 */
package com.renribex.mobile.models.apis.enums;

import com.google.gson.annotations.SerializedName;

public enum KeyboardType
{
    @SerializedName(value = "TEXT")
    TEXT("TEXT"),

    @SerializedName(value = "EMAIL")
    EMAIL("EMAIL"),

    @SerializedName(value = "NUMPAD")
    NUMPAD("NUMPAD");

    private final String value;

    KeyboardType(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }

}
