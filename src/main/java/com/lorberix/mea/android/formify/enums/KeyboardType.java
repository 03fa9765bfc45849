/*
 * Keyboard kinds that Gson reads from the exact strings TEXT, EMAIL and NUMPAD; getValue returns
 * the same string.
 */
package com.lorberix.mea.android.formify.enums;

import com.google.gson.annotations.SerializedName;

public enum KeyboardType {
    @SerializedName("TEXT")
    TEXT("TEXT"),
    @SerializedName("EMAIL")
    EMAIL("EMAIL"),
    @SerializedName("NUMPAD")
    NUMPAD("NUMPAD");

    private final String value;

    KeyboardType(String aValue) {
        this.value = aValue;
    }

    public final String getValue() {
        return value;
    }
}
