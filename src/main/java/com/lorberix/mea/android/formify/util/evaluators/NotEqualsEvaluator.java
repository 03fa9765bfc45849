/*
 * Negates the text equality check: true when the expression content and the field's content
 * differ. A field without a value counts as null content.
 */
package com.lorberix.mea.android.formify.util.evaluators;

import android.text.TextUtils;

import com.lorberix.mea.android.formify.fields.EditableField;
import com.lorberix.mea.android.formify.models.Expression;

public class NotEqualsEvaluator implements Evaluator
{

	@Override
	public final boolean evaluate( Expression expression, EditableField field )
	{
		return !TextUtils.equals( expression.getValue().getContent(), field.getValue() == null ? null : field.getValue().getContent() );
	}

}
