/*
 * Common contract for rules that test an editable field's value against an expression.
 */
package com.renribex.mobile.ui.views.formfields.evaluator;

import com.renribex.mobile.models.apis.EditableField;
import com.renribex.mobile.models.apis.Expression;

public interface Evaluator{
        boolean evaluate(Expression expression, EditableField editableField);
}
