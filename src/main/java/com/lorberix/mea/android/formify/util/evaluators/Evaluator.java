/*
 * Compares one expression against an editable field's current value and returns whether it holds.
 */
package com.lorberix.mea.android.formify.util.evaluators;

import com.lorberix.mea.android.formify.fields.EditableField;
import com.lorberix.mea.android.formify.models.Expression;

public interface Evaluator
{
	boolean evaluate( Expression expression, EditableField field );
}
