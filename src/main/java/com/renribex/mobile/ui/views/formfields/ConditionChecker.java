/*
 * Decides whether a Condition holds for the current form. It looks up each expression's field by
 * name, lets the evaluator registered for that expression's operator compare it, and folds the
 * results with AND or OR. The evaluator map is filled once in the constructor and shared by every
 * call.
 */
package com.renribex.mobile.ui.views.formfields;

import com.renribex.mobile.models.apis.BaseField;
import com.renribex.mobile.models.apis.Condition;
import com.renribex.mobile.models.apis.EditableField;
import com.renribex.mobile.models.apis.Expression;
import com.renribex.mobile.models.apis.enums.ConditionOperatorType;
import com.renribex.mobile.models.apis.enums.OperatorType;
import com.renribex.mobile.ui.views.formfields.evaluator.EqualsEvaluator;
import com.renribex.mobile.ui.views.formfields.evaluator.Evaluator;
import com.renribex.mobile.ui.views.formfields.evaluator.NotEqualsEvaluator;

import java.util.HashMap;
import java.util.Map;

public class ConditionChecker
{
    private Map<OperatorType, Evaluator> evaluators;

    public ConditionChecker()
    {
        this.evaluators = new HashMap<OperatorType, Evaluator>();
        this.evaluators.put(OperatorType.EQUALS, new EqualsEvaluator());
        this.evaluators.put(OperatorType.NOT_EQUALS, new NotEqualsEvaluator());
    }

    public final boolean evaluate(Map<String, BaseField> map, Condition condition)
    {
        ConditionOperatorType operator = condition.getOperator();

        // AND starts from true and OR from false, so when no expression is counted (an empty list,
        // or every field skipped) AND yields true and OR yields false.
        boolean operatorPreResult = ConditionOperatorType.AND.equals(operator);
        for (Expression expression : condition.getExpressions())
        {
            // A name with no entry gives null, which fails the instanceof check and is skipped
            // like a non-editable field.
            BaseField baseField = map.get(expression.getFieldName());
            // expressions on fields that are not editable are skipped
            if (!(baseField instanceof EditableField))
            {
                continue;
            }
            EditableField field = (EditableField) baseField;

            boolean curResult = this.evaluators.get(expression.getOperator()).evaluate(expression, field);
            switch (operator)
            {
                case AND:
                    operatorPreResult = (operatorPreResult && curResult);
                    // Short-circuit: with AND and results true then false, the second step returns
                    // false without evaluating the remaining expressions.
                    if (!operatorPreResult)
                    {
                        return false;
                    }
                    break;
                case OR:
                    operatorPreResult = (operatorPreResult || curResult);
                    if (operatorPreResult)
                    {
                        return true;
                    }
                    break;
            }
        }
        return operatorPreResult;
    }
}
