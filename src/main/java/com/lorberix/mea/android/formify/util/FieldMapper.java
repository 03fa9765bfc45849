/*
 * Turns parsed BaseField models into views. Each field is dispatched on its type to the matching
 * FormFieldsMapper factory method, with the field cast to its subclass. The caller's parent
 * ViewGroup is passed to every factory unchanged. Results go into a LinkedHashMap keyed by field
 * name, so iteration follows the input order.
 */
package com.lorberix.mea.android.formify.util;

import android.view.ViewGroup;

import com.lorberix.mea.android.formify.fields.BaseField;
import com.lorberix.mea.android.formify.fields.ComboBoxField;
import com.lorberix.mea.android.formify.fields.DatePickerField;
import com.lorberix.mea.android.formify.fields.DescriptionField;
import com.lorberix.mea.android.formify.fields.RadioButtonField;
import com.lorberix.mea.android.formify.fields.SwitchField;
import com.lorberix.mea.android.formify.fields.TextBoxField;
import com.lorberix.mea.android.formify.views.FieldView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FieldMapper {

    public static Map<String, FieldView> createFieldViews(ViewGroup parent, ArrayList<BaseField> fields, FormFieldsMapper fieldsMapper){
        FieldView fieldView;
        // A later field with the same name replaces the earlier view but keeps the first entry's
        // position in the iteration order.
        Map<String, FieldView> fieldViewMap = new LinkedHashMap<>();
        for(BaseField field : fields){

            // The casts assume getType agrees with the object's actual class; a mismatch throws
            // ClassCastException.
            switch (field.getType()){
                case SwitchField:
                    fieldView = fieldsMapper.createSwitchView(parent, (SwitchField) field);
                    break;
                case DatePickerField:
                    fieldView = fieldsMapper.createDatePickerView(parent, (DatePickerField)field);
                    break;
                case ComboBoxField:
                    fieldView = fieldsMapper.createComboBoxView(parent, (ComboBoxField)field);
                    break;
                case RadioButtonField:
                    fieldView = fieldsMapper.createRadioButtonView(parent, (RadioButtonField)field);
                    break;
                case DescriptionField:
                    fieldView = fieldsMapper.createDescriptionView(parent, (DescriptionField)field);
                    break;
                case TextBoxField:
                    fieldView = fieldsMapper.createTextBoxView(parent, (TextBoxField)field);
                    break;
                default:
                    fieldView = null;
                    break;

            }

            // Null results, from the default branch or from a factory returning null, are skipped,
            // so the map never holds null views.
            if(fieldView != null){
                fieldViewMap.put(field.getName(), fieldView);
            }

        }

        return fieldViewMap;
    }

}
