/*
 * Tells gson-fire which concrete BaseField subclass to build for a JSON object. It reads the
 * object's "type" property, converts it to the FieldType constant of that exact name, and maps
 * that constant to the matching field class. The returned class is what the parser instantiates
 * for that element.
 */
package com.lorberix.mea.android.formify.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorberix.mea.android.formify.enums.FieldType;
import com.lorberix.mea.android.formify.fields.BaseField;
import com.lorberix.mea.android.formify.fields.ComboBoxField;
import com.lorberix.mea.android.formify.fields.DatePickerField;
import com.lorberix.mea.android.formify.fields.DescriptionField;
import com.lorberix.mea.android.formify.fields.RadioButtonField;
import com.lorberix.mea.android.formify.fields.SwitchField;
import com.lorberix.mea.android.formify.fields.TextBoxField;

import io.gsonfire.TypeSelector;

public class BaseFieldTypeSelector implements TypeSelector<BaseField>{
    @Override
    public final Class<? extends BaseField> getClassForElement(JsonElement readElement) {
        // Stays null when "type" is absent or when no case below matches.
        Class<? extends BaseField> selectedClass = null;
        // getAsJsonObject throws if the element is not a JSON object.
        JsonObject jsonObject = readElement.getAsJsonObject();
        JsonElement type = jsonObject.get("type");
        if(type != null) {
            // valueOf needs the exact constant name: "type": "SwitchField" selects
            // SwitchField.class. An unknown or differently cased string throws
            // IllegalArgumentException, and a non-primitive "type" throws in getAsString.
            FieldType fieldType = FieldType.valueOf(type.getAsString());
            switch (fieldType) {
                case TextBoxField:
                    selectedClass = TextBoxField.class;
                    break;
                case SwitchField:
                    selectedClass = SwitchField.class;
                    break;
                case DatePickerField:
                    selectedClass = DatePickerField.class;
                    break;
                case ComboBoxField:
                    selectedClass = ComboBoxField.class;
                    break;
                case RadioButtonField:
                    selectedClass = RadioButtonField.class;
                    break;
                case DescriptionField:
                    selectedClass = DescriptionField.class;
                    break;
            }
        }

        return selectedClass;
    }
}
