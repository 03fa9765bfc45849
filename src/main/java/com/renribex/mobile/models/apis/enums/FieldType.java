/*
 * JSON-mapped field kind tags whose strings match the names of field model classes such as
 * TextBoxField and RadioButtonField. Each constant's Gson name and getValue string equal its own
 * name, so valueOf(getValue()) returns the same constant.
 */
package com.renribex.mobile.models.apis.enums;

import com.google.gson.annotations.SerializedName;

public enum FieldType
{
    @SerializedName(value = "TextBoxField")
    TextBoxField("TextBoxField"),

    @SerializedName(value = "ComboBoxField")
    ComboBoxField("ComboBoxField"),

    @SerializedName(value = "DatePickerField")
    DatePickerField("DatePickerField"),

    @SerializedName(value = "DescriptionField")
    DescriptionField("DescriptionField"),

    @SerializedName(value = "RadioButtonField")
    RadioButtonField("RadioButtonField");

    private final String value;

    FieldType(String value)
    {
        this.value = value;
    }

    public final String getValue()
    {
        return value;
    }
}
