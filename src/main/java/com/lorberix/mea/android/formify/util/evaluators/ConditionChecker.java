/*
 * Evaluates a condition, a list of field expressions joined by AND or OR, against a map of form
 * fields. Each expression is handled by the evaluator registered for its operator.
 */
package com.lorberix.mea.android.formify.util.evaluators;

import com.lorberix.mea.android.formify.enums.ConditionOperatorType;
import com.lorberix.mea.android.formify.enums.OperatorType;
import com.lorberix.mea.android.formify.fields.BaseField;
import com.lorberix.mea.android.formify.fields.EditableField;
import com.lorberix.mea.android.formify.models.Condition;
import com.lorberix.mea.android.formify.models.Expression;

import java.util.HashMap;
import java.util.Map;

public class ConditionChecker
{
	private Map<OperatorType, Evaluator> evaluators;

	public ConditionChecker()
	{
		evaluators = new HashMap<OperatorType, Evaluator>();
		evaluators.put( OperatorType.EQUALS, new EqualsEvaluator() );
		evaluators.put( OperatorType.NOT_EQUALS, new NotEqualsEvaluator() );
	}

	public final boolean matchesCondition( Map<String, BaseField> fields, final Condition condition )
	{
		ConditionOperatorType operator = condition.getOperator();
		// AND starts true and OR starts false, so a condition with no usable expressions yields
		// true for AND and false for OR.
		boolean result = ConditionOperatorType.AND.equals( operator );

		for ( Expression expression : condition.getExpressions() ) {
			BaseField baseField = fields.get( expression.getFieldName() );
			// Expressions naming a missing or non-editable field are skipped.
			if ( !( baseField instanceof EditableField ) ) {
				continue;
			}

			EditableField field = (EditableField) baseField;
			final boolean matches = evaluators.get( expression.getOperator() ).evaluate( expression, field );

			switch ( operator )
			{
			case AND:
				if ( result && matches ) {
					result = true;
				}
				else {
					result = false;
				}

				// AND returns on the first mismatch, and OR below returns on the first match; for
				// example, OR over false, true, false stops at the second expression.
				if ( !result ) {
					return result;
				}
				break;

			case OR:
				if ( result || matches ) {
					result = true;
				}
				else {
					result = false;
				}

				if ( result ) {
					return result;
				}
				break;
			}
		}

		return result;
	}
}
