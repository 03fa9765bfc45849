/*
 * Names four airport list variants, each carrying a string code equal to its constant name, read
 * through getType.
 */
package com.renribex.mobile.models;

public enum AirportsListType {
    ALL("ALL"),
    ALL_WITH_GROUP("ALL_WITH_GROUP"),
    DOMESTIC("DOMESTIC"),
    DOMESTIC_WITH_GROUP("DOMESTIC_WITH_GROUP");

    private String type;

    AirportsListType(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }
}
