/*
 * Base helper tying a field model to its view. refresh applies the visible rule, and
 * checkCondition sends conditions to the view's parent group; subclasses reuse both.
 */
package com.renribex.mobile.ui.views.formfields;

import com.renribex.mobile.models.apis.BaseField;
import com.renribex.mobile.models.apis.Condition;

public class FieldViewConditionValidator<Field extends BaseField, View extends FieldView<Field>> {

    Field field;

    View view;

    public FieldViewConditionValidator(Field field, View view) {
        this.field = field;
        this.view = view;
    }

    public void refresh() {
        // With no visible rule, the view's visibility is left as it is; otherwise false hides the
        // view with GONE, so it takes no layout space.
        if (this.field.getVisible() != null) {
            if (this.field.getVisible().getCondition() == null)
                view.getView().setVisibility(this.field.getVisible().isInitial() ? android.view.View.VISIBLE
                        : android.view.View.GONE);
            else
                view.getView().setVisibility(checkCondition(this.field.getVisible().getCondition())
                        ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    protected final boolean checkCondition(Condition condition) {
        return this.view.getFieldParent().checkCondition(condition);
    }
}
