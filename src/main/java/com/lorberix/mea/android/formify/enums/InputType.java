/*
 * Input character classes that Gson reads from their exact uppercase names. A class importing both
 * this enum and android.text.InputType must qualify one of them.
 */
package com.lorberix.mea.android.formify.enums;

import com.google.gson.annotations.SerializedName;

public enum InputType {
    @SerializedName("ALPHA")
    ALPHA("ALPHA"),
    @SerializedName("NUMERIC")
    NUMERIC("NUMERIC"),
    @SerializedName("ALPHANUMERIC")
    ALPHANUMERIC("ALPHANUMERIC");

    private final String value;

    InputType(String aValue) {
        this.value = aValue;
    }

    public final String getValue() {
        return value;
    }
}
