/*
 * Factory callback that FieldMapper.createFieldViews calls once per field, picking the method by
 * field type. Each method builds the view for one concrete field class under the given parent.
 * Returning null is allowed; FieldMapper then leaves that field out of its result map.
 */
package com.lorberix.mea.android.formify.util;

import android.view.ViewGroup;

import com.lorberix.mea.android.formify.fields.ComboBoxField;
import com.lorberix.mea.android.formify.fields.DatePickerField;
import com.lorberix.mea.android.formify.fields.DescriptionField;
import com.lorberix.mea.android.formify.fields.RadioButtonField;
import com.lorberix.mea.android.formify.fields.SwitchField;
import com.lorberix.mea.android.formify.fields.TextBoxField;
import com.lorberix.mea.android.formify.views.FieldView;

public interface FormFieldsMapper {
    FieldView createTextBoxView(ViewGroup parent, TextBoxField textBoxField);

    FieldView createRadioButtonView(ViewGroup parent, RadioButtonField radioButtonField);

    FieldView createDescriptionView(ViewGroup parent, DescriptionField descriptionField);

    FieldView createComboBoxView(ViewGroup parent, ComboBoxField comboBoxField);

    FieldView createSwitchView(ViewGroup parent, SwitchField switchField);

    FieldView createDatePickerView(ViewGroup parent, DatePickerField datePickerField);
}
