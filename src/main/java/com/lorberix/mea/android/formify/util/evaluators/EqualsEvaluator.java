/*
 * Reports whether the expression's content equals the field's current content as text. A field
 * without a value counts as null content, which matches only a null expression content.
 */
package com.lorberix.mea.android.formify.util.evaluators;

import android.text.TextUtils;

import com.lorberix.mea.android.formify.fields.EditableField;
import com.lorberix.mea.android.formify.models.Expression;

public class EqualsEvaluator implements Evaluator
{

	@Override
	public final boolean evaluate( Expression expression, EditableField field )
	{
		return TextUtils.equals( expression.getValue().getContent(), field.getValue() == null ? null : field.getValue().getContent() );
	}

}
