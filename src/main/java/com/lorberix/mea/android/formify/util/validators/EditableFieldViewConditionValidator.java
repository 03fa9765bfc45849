/*
 * Extends the visibility update for editable fields. After visibility, it sets the view's enabled
 * state, may push a conditional value into the view, and sets its mandatory flag. Each of these is
 * resolved from the field's settings and from conditions checked on the parent group.
 */
package com.lorberix.mea.android.formify.util.validators;

import android.text.TextUtils;

import com.lorberix.mea.android.formify.fields.EditableField;
import com.lorberix.mea.android.formify.models.FieldContent;
import com.lorberix.mea.android.formify.views.EditableFieldView;

public class EditableFieldViewConditionValidator<T extends EditableField, V extends EditableFieldView<T>> extends FieldViewConditionValidator<T, V>
{
	public EditableFieldViewConditionValidator( T field, V view )
	{
		super( field, view );
	}

	@Override
	public final void updateVisibility()
	{
		super.updateVisibility();

		// With no enabled setting the view is enabled; without a condition the fixed value
		// applies, otherwise the condition decides.
		if ( field.getEnabled() == null ) {
			view.getView().setEnabled( true );
		}
		else if ( field.getEnabled().getCondition() == null ) {
			view.getView().setEnabled( field.getEnabled().getValue() );
		}
		else {
			view.getView().setEnabled( checkCondition( field.getEnabled().getCondition() ) );
		}

		if ( field.getConditionalValue() != null && field.getConditionalValue().getValue() != null && !TextUtils.isEmpty( field.getConditionalValue().getValue().getContent() ) ) {
			FieldContent value = field.getValue();
			FieldContent cond = field.getConditionalValue().getValue();
			// The conditional value is written only if the current value is missing or differs and
			// its condition holds, so an equal value is not set again.
			if ( ( value != null && cond != null ) ? !TextUtils.equals( value.getContent(), cond.getContent() ) : true ) {
				if ( checkCondition( field.getConditionalValue().getCondition() ) ) {
					view.setValue( field.getConditionalValue().getValue(), true );
				}
			}
		}
		view.setMandatory( isMandatory() );
	}

	final boolean isMandatory()
	{
		return field.getMandatory() == null ? Boolean.TRUE : field.getMandatory().getCondition() == null ? field.getMandatory().getValue() : view.getFieldParent().checkCondition( field.getMandatory().getCondition() );
	}

	/**
	 * True when the field is optional or has content; for example, a mandatory field that is empty
	 * gives false.
	 */
	public final boolean isMissingRequired()
	{
		return !isMandatory() || !isValueEmpty();
	}

	protected final boolean isValueEmpty()
	{
		return field.getValue() == null || TextUtils.isEmpty( field.getValue().getContent() );
	}

}
