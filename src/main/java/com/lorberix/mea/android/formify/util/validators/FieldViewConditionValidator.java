/*
 * Holds a field and its view and applies the field's visibility setting to the view, with
 * conditions resolved by the view's parent group.
 */
package com.lorberix.mea.android.formify.util.validators;

import com.lorberix.mea.android.formify.fields.BaseField;
import com.lorberix.mea.android.formify.models.Condition;
import com.lorberix.mea.android.formify.views.FieldView;

public class FieldViewConditionValidator<Field extends BaseField, View extends FieldView<Field>>
{
	Field field;
	View view;

	public FieldViewConditionValidator( Field field, View view )
	{
		this.field = field;
		this.view = view;
	}

	public void updateVisibility()
	{
		// With no visible setting the view's visibility is left unchanged; otherwise a fixed value
		// or the condition picks VISIBLE or GONE.
		if ( field.getVisible() != null ) {
			if ( field.getVisible().getCondition() == null ) {
				view.getView().setVisibility( field.getVisible().getValue() ? android.view.View.VISIBLE : android.view.View.GONE );
			}
			else {
				view.getView().setVisibility( checkCondition( field.getVisible().getCondition() ) ? android.view.View.VISIBLE : android.view.View.GONE );
			}
		}
	}

	protected final boolean checkCondition( Condition condition )
	{
		return view.getFieldParent().checkCondition( condition );
	}
}
