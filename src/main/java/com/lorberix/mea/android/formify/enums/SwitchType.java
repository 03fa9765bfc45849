/*
 * Gson reads the lowercase JSON strings "section", "composite" and "item", while getValue returns
 * the uppercase form. Output from getValue therefore does not match the JSON names.
 */
package com.lorberix.mea.android.formify.enums;

import com.google.gson.annotations.SerializedName;

public enum SwitchType {
    @SerializedName("section")
    SECTION("SECTION"),
    @SerializedName("composite")
    COMPOSITE("COMPOSITE"),
    @SerializedName("item")
    ITEM("ITEM");

    private String value;

    SwitchType(String aValue) {
        this.value = aValue;
    }

    public final String getValue() {
        return value;
    }
}
