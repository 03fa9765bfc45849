/*
 * Turns a list of parsed form fields into Android views. createFormPage walks the fields in order,
 * inflates a matching view for each type, binds the field to it and appends it to the given root
 * view. It returns the views keyed by field name in that same order, using a LinkedHashMap. The
 * reference lists passed in are kept in a static field so the private radio-button and combo-box
 * helpers can resolve a field's valuesRef when the field has no usable inline values. Each call
 * replaces that shared state.
 */
package com.renribex.mobile.models.apis;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorberix.mea.android.utils.MTSListUtils;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYStringKeyListValuePair;
import com.renribex.mobile.models.THYStringKeyStringValuePair;
import com.renribex.mobile.models.apis.enums.DatePickerType;
import com.renribex.mobile.ui.views.apis.ApisComboBox;
import com.renribex.mobile.ui.views.apis.ApisDateView;
import com.renribex.mobile.ui.views.apis.ApisEditText;
import com.renribex.mobile.ui.views.apis.ApisTextView;
import com.renribex.mobile.ui.views.apis.ApisTypeSelectorView;
import com.renribex.mobile.ui.views.formfields.FieldView;
import com.renribex.mobile.util.ApisUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FieldMapper {
    /**
     * Set at the start of each createFormPage call and read only by the helpers that call invokes.
     * It stays set after the call returns.
     */
    private static ArrayList<THYStringKeyListValuePair> valuesRefLists;

    private FieldMapper() {

    }

    /**
     * baseFields must be non-null, and a field whose getType() returns null makes the switch throw
     * NullPointerException. Example: a text box named "name" and a date picker "dob" whose picker
     * type is not DATE give the map {name → ApisEditText}, and only one view is added to rootView.
     */
    public static Map<String, FieldView> createFormPage(ViewGroup rootView, ArrayList<BaseField> baseFields, ArrayList<THYStringKeyListValuePair> valuesRefLists) {
        FieldMapper.valuesRefLists = valuesRefLists;
        Map<String, FieldView> baseFieldViewMap = new LinkedHashMap<String, FieldView>();
        FieldView baseFieldView;
        for (BaseField baseField : baseFields) {
            baseFieldView = null;
            switch (baseField.getType()) {
                case TextBoxField:
                    baseFieldView = mapTextBoxField(rootView, (TextBoxField) baseField);
                    break;
                case DatePickerField:
                    baseFieldView = mapDatePickerField(rootView, (DatePickerField) baseField);
                    break;
                case DescriptionField:
                    baseFieldView = mapDescriptionField(rootView, (DescriptionField) baseField);
                    break;
                case ComboBoxField:
                    baseFieldView = mapComboBoxField(rootView, (ComboBoxField) baseField);
                    break;
                case RadioButtonField:
                    baseFieldView = mapRadioButtonField(rootView, (RadioButtonField) baseField);
                    break;
            }
            if (baseFieldView != null) {
                // Fields whose type no case handles, and date pickers that produced no view, are
                // left out of the map. A repeated name keeps its first position in the map but
                // maps to the later view.
                baseFieldViewMap.put(baseField.getName(), baseFieldView);
            }
        }
        return baseFieldViewMap;
    }

    private static ApisEditText mapTextBoxField(ViewGroup rootView, TextBoxField textBoxField) {
        // Inflating with attachToRoot false returns the inflated view itself, not rootView, so the
        // cast works and the view can be bound before it is added explicitly.
        ApisEditText apisEditText = (ApisEditText) LayoutInflater.from(rootView.getContext()).inflate(R.layout.view_apis_edit_text, rootView, false);
        apisEditText.bind(textBoxField);
        rootView.addView(apisEditText);
        return apisEditText;
    }

    private static ApisTextView mapDescriptionField(ViewGroup rootView, DescriptionField descriptionField) {
        ApisTextView apisTypeSelectorView = (ApisTextView) LayoutInflater.from(rootView.getContext()).inflate(R.layout.view_apis_text_view, rootView, false);
        apisTypeSelectorView.bind(descriptionField);
        rootView.addView(apisTypeSelectorView);
        return apisTypeSelectorView;
    }

    private static ApisTypeSelectorView mapRadioButtonField(ViewGroup rootView, RadioButtonField radioButtonField) {
        ApisTypeSelectorView apisTypeSelectorView = (ApisTypeSelectorView) LayoutInflater.from(rootView.getContext()).inflate(R.layout.view_apis_type_selector, rootView, false);
        // A radio field is bound only when it has exactly two choices. Inline values are tried
        // first, then the referenced list; for example, three inline values fall through to the
        // reference lookup. If neither source gives two, the view is still added, unbound.
        if (!MTSListUtils.isEmpty(radioButtonField.getValues()) && radioButtonField.getValues().size() == 2) {
            apisTypeSelectorView.bind(radioButtonField, radioButtonField.getValues());
        } else {
            ArrayList<THYStringKeyStringValuePair> tempValuesRefListFields = ApisUtil.findValuesByRef(valuesRefLists, radioButtonField.getValuesRef());
            if (!MTSListUtils.isEmpty(tempValuesRefListFields) && tempValuesRefListFields.size() == 2) {
                apisTypeSelectorView.bind(radioButtonField, tempValuesRefListFields);
            }
        }
        rootView.addView(apisTypeSelectorView);
        return apisTypeSelectorView;
    }

    private static ApisComboBox mapComboBoxField(ViewGroup rootView, ComboBoxField comboBoxField) {
        ApisComboBox apisComboBox = (ApisComboBox) LayoutInflater.from(rootView.getContext()).inflate(R.layout.view_apis_combo_box, rootView, false);
        // Inline values win whenever they are non-empty. Otherwise the referenced list is used if
        // it has any entries. With neither, the combo box is added without being bound.
        if (!MTSListUtils.isEmpty(comboBoxField.getValues())) {
            apisComboBox.bind(comboBoxField, comboBoxField.getValues());
        } else {
            ArrayList<THYStringKeyStringValuePair> tempValuesRefListFields = ApisUtil.findValuesByRef(valuesRefLists, comboBoxField.getValuesRef());
            if (!MTSListUtils.isEmpty(tempValuesRefListFields)) {
                apisComboBox.bind(comboBoxField, tempValuesRefListFields);
            }
        }
        rootView.addView(apisComboBox);
        return apisComboBox;
    }

    private static ApisDateView mapDatePickerField(ViewGroup rootView, DatePickerField datePickerField) {
        // Only the DATE picker type gets a view. For any other type nothing is inflated or added
        // and null is returned, which createFormPage skips.
        ApisDateView apisDateView = null;
        if (datePickerField.getPickerType() == DatePickerType.DATE) {
            apisDateView = (ApisDateView) LayoutInflater.from(rootView.getContext()).inflate(R.layout.view_apis_date_view, rootView, false);
            apisDateView.bind(datePickerField);
            rootView.addView(apisDateView);
        }
        return apisDateView;
    }
}
