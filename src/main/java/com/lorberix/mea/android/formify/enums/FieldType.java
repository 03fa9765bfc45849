/*
 * Form field kinds that Gson reads from JSON strings matching the constant names exactly, such as
 * "TextBoxField". getValue returns the same string, so it can be compared with or written back as
 * the JSON name.
 */
package com.lorberix.mea.android.formify.enums;

import com.google.gson.annotations.SerializedName;

public enum FieldType {
    @SerializedName("TextBoxField")
    TextBoxField("TextBoxField"),
    @SerializedName("SwitchField")
    SwitchField("SwitchField"),
    @SerializedName("ComboBoxField")
    ComboBoxField("ComboBoxField"),
    @SerializedName("DatePickerField")
    DatePickerField("DatePickerField"),
    @SerializedName("DescriptionField")
    DescriptionField("DescriptionField"),
    @SerializedName("RadioButtonField")
    RadioButtonField("RadioButtonField");

    private final String value;

    FieldType(String aValue) {
        this.value = aValue;
    }

    public final String getValue() {
        return value;
    }
}
