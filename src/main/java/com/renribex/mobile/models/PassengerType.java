/*
 * Passenger categories with a string value. Gson maps JSON strings to constants through each
 * @SerializedName, and here each one matches both the constant name and its value.
 */
package com.renribex.mobile.models;

import com.google.gson.annotations.SerializedName;

public enum PassengerType {
    @SerializedName("ADULT")
    ADULT("ADULT"),

    @SerializedName("CHILD")
    CHILD("CHILD"),

    @SerializedName("INFANT")
    INFANT("INFANT"),

    @SerializedName("STUDENT")
    STUDENT("STUDENT"),

    @SerializedName("SENIOR")
    SENIOR("SENIOR");

    private final String value;

    PassengerType(String typeName) {
        this.value = typeName;
    }

    public final String getValue() {
        return value;
    }
}
