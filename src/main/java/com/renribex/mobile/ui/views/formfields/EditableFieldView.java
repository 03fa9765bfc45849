package com.renribex.mobile.ui.views.formfields;

import com.renribex.mobile.models.apis.EditableField;
import com.renribex.mobile.models.apis.FieldContent;

/**
 * Adds to FieldView what validation and condition refreshes call: completion state, error marking,
 * setting a value and toggling the mandatory flag.
 */
public interface EditableFieldView<T extends EditableField> extends FieldView<T>
{
    FormFieldState getCompletionState();
    void setErrorStatus(boolean status);
    void setValue(FieldContent value, boolean keepEdit);
    void setMandatory(boolean status);
}
