/*
 * Matches when the expression's content equals the field's content; TextUtils.equals treats two
 * null contents as equal.
 */
package com.renribex.mobile.ui.views.formfields.evaluator;

import android.text.TextUtils;

import com.renribex.mobile.models.apis.EditableField;
import com.renribex.mobile.models.apis.Expression;

public class EqualsEvaluator implements Evaluator {
    @Override
    public final boolean evaluate(Expression expression, EditableField editableField) {
        return TextUtils.equals(expression.getValue().getContent(), editableField.getValue().getContent());
    }
}
