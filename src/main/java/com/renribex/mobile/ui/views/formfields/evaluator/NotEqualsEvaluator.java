/*
 * Matches when the expression's content differs from the field's content; two null contents count
 * as equal, so this returns false.
 */
package com.renribex.mobile.ui.views.formfields.evaluator;

import android.text.TextUtils;

import com.renribex.mobile.models.apis.EditableField;
import com.renribex.mobile.models.apis.Expression;

public class NotEqualsEvaluator implements Evaluator {
    @Override
    public final boolean evaluate(Expression expression, EditableField editableField) {
        return !TextUtils.equals(expression.getValue().getContent(), editableField.getValue().getContent());
    }
}
