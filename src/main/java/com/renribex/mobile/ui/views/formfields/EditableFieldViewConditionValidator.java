/*
 * Applies a field's conditional rules to its editable view. After the inherited visibility step,
 * refresh sets the enabled state, may push a conditional value into the view, and then sets the
 * mandatory flag. Each rule is absent, a fixed initial value, or a Condition checked by the view's
 * parent group. isValid combines the mandatory rule with whether the field's value is empty.
 */
package com.renribex.mobile.ui.views.formfields;

import android.text.TextUtils;

import com.renribex.mobile.models.apis.EditableField;
import com.renribex.mobile.models.apis.FieldContent;

public class EditableFieldViewConditionValidator<T extends EditableField, V extends EditableFieldView<T>> extends FieldViewConditionValidator<T, V> {

    public EditableFieldViewConditionValidator(T field, V view) {
        super(field, view);
    }

    @Override
    public final void refresh() {
        super.refresh();

        // No enabled rule means always enabled; a rule without a condition uses its initial value.
        if (this.field.getEnabled() == null)
        {
            this.view.getView().setEnabled(true);
        }

        else if (this.field.getEnabled().getCondition() == null)
        {
            this.view.getView().setEnabled(this.field.getEnabled().isInitial());
        }

        else
        {
            this.view.getView().setEnabled(checkCondition(this.field.getEnabled().getCondition()));
        }

        if (this.field.getConditionalValue() != null && this.field.getConditionalValue().getValue() != null) {
            if (!TextUtils.isEmpty(this.field.getConditionalValue().getValue().getContent())) {
                FieldContent firstVal = this.field.getValue();
                FieldContent secondVal = this.field.getConditionalValue().getValue();

                // True when the field has no value or its content differs, e.g. current "A"
                // against conditional "B" gives true. Equal content skips the update, so the same
                // value is not pushed again.
                boolean hasTwoNoEmptyContent = false;
                if ((firstVal == null) || (secondVal == null)) {
                    hasTwoNoEmptyContent = true;
                } else {
                    hasTwoNoEmptyContent = TextUtils.equals(firstVal.getContent(), secondVal.getContent()) ? false : true;
                }

                if (hasTwoNoEmptyContent) {
                    if (checkCondition(this.field.getConditionalValue().getCondition())) {
                        ((V) this.view).setValue(this.field.getConditionalValue().getValue(), true);
                    }
                }
            }
        }
        ((V) this.view).setMandatory(isMandatory());
    }

    /**
     * A missing mandatory rule counts as mandatory; otherwise the initial value or the parent
     * group's condition check decides.
     */
    final boolean isMandatory() {
        if (this.field.getMandatory() == null)
            return true;

        if (this.field.getMandatory().getCondition() == null)
            return this.field.getMandatory().isInitial();

       return this.view.getFieldParent().checkCondition(this.field.getMandatory().getCondition());
    }

    public boolean isValid() {
        // Fails only when the field is mandatory and its value is null or has empty content.
        return !isMandatory() || !isValueEmpty();
    }

    protected final boolean isValueEmpty() {
        return (this.field.getValue() == null) || TextUtils.isEmpty(this.field.getValue().getContent());
    }
}
