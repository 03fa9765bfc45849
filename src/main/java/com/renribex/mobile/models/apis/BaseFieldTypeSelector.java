/*
 * Tells gson-fire which concrete BaseField subclass to build for a JSON object, by reading the
 * object's "type" string and mapping it through a switch.
 */
package com.renribex.mobile.models.apis;

import com.google.gson.JsonElement;
import com.renribex.mobile.models.apis.enums.FieldType;

import io.gsonfire.TypeSelector;

public class BaseFieldTypeSelector implements TypeSelector<BaseField> {
    @Override
    public Class<? extends BaseField> getClassForElement(JsonElement readElement) {
        // valueOf throws IllegalArgumentException when "type" names no FieldType constant. A
        // missing "type" key makes get() return null, so getAsString fails. For example,
        // {"type":"ComboBoxField"} yields ComboBoxField.class.
        FieldType fieldType = FieldType.valueOf(readElement.getAsJsonObject().get("type").getAsString());
        Class item;
        switch (fieldType) {
            case RadioButtonField:
                item = RadioButtonField.class;
                break;
            case TextBoxField:
                item = TextBoxField.class;
                break;
            case DatePickerField:
                item = DatePickerField.class;
                break;
            case DescriptionField:
                item = DescriptionField.class;
                break;
            case ComboBoxField:
                item = ComboBoxField.class;
                break;
            // Any other FieldType constant yields null rather than a class.
            default:
                item = null;
                break;

        }
        return item;
    }
}
