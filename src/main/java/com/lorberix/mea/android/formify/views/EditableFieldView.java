package com.lorberix.mea.android.formify.views;

import com.lorberix.mea.android.formify.fields.EditableField;
import com.lorberix.mea.android.formify.models.FieldContent;
import com.lorberix.mea.android.formify.models.FormFieldState;

/**
 * View for {@link com.lorberix.mea.android.formify.fields.EditableField}.
 */
public interface EditableFieldView<T extends EditableField> extends FieldView<T> {


    /**
     * Since different fields (let's say textInput, spinner, radiobutton) have different steps to assume completion.
     * They should publish their inner state through that interface.
     *
     * @return {@link com.lorberix.mea.android.formify.models.FormFieldState}, that's associated with this field
     */
    public FormFieldState getCompletionState();

    /**
     * Marks the field {@link com.lorberix.mea.android.formify.fields.EditableField} as mandatory or not.
     *
     * @param value -  whether the field is mandatory.
     */
    public void setMandatory(boolean value);


    /**
     * Applies the given content to this field; forceRefresh asks the view to redraw even if the
     * value seems unchanged.
     */
    public void setValue(FieldContent item, boolean forceRefresh);

    /**
     * Set by FormFieldPageLinearLayout.validate to the inverse of the completion state, so true
     * means show the field as incomplete.
     */
    public void setErrorStatus(boolean error);
}
