/*
 * Content types that Gson reads from JSON by their exact uppercase names through @SerializedName.
 * getValue returns that same name, so a constant can be written back as the string it was parsed
 * from.
 */
package com.lorberix.mea.android.formify.enums;

import com.google.gson.annotations.SerializedName;

public enum ContentType {
    @SerializedName("CHAR")
    CHAR("CHAR"),
    @SerializedName("INTEGER")
    INTEGER("INTEGER"),
    @SerializedName("LONG")
    LONG("LONG"),
    @SerializedName("DOUBLE")
    DOUBLE("DOUBLE"),
    @SerializedName("STRING")
    STRING("STRING"),
    @SerializedName("DATE")
    DATE("DATE"),
    @SerializedName("BOOLEAN")
    BOOLEAN("BOOLEAN");

    private final String value;

    ContentType(String aValue) {
        this.value = aValue;
    }

    public final String getValue() {
        return value;
    }
}
