/*
 * A text view that shows a DescriptionField in a form. bindField copies the field's title and
 * optional colour into the view and creates the condition validator. refresh() hands visibility to
 * that validator, so a view can be refreshed only after bindField has run. The parent lookup
 * returns null when the enclosing view is not a FieldViewGroup.
 */
package com.renribex.mobile.ui.views.apis;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lorberix.mea.android.formify.fields.DescriptionField;
import com.lorberix.mea.android.formify.util.validators.FieldViewConditionValidator;
import com.lorberix.mea.android.formify.views.FieldView;
import com.lorberix.mea.android.formify.views.FieldViewGroup;
import com.renribex.mobile.ui.views.THYTextView;

public class ApisTextView extends THYTextView implements FieldView<DescriptionField> {

	private DescriptionField field;

	private FieldViewConditionValidator<DescriptionField, ApisTextView> validator;

	public ApisTextView(Context context) {
		this(context, null);
	}

	public ApisTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ApisTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Must run before refresh(), because it creates the validator that refresh() dereferences.
	 */
	public final void bindField(DescriptionField field) {
		this.field = field;
		this.validator = new FieldViewConditionValidator<DescriptionField, ApisTextView>(field, this);
		setText(field.getTitle());
		// An empty or null colour skips parsing. A string that Color.parseColor rejects is caught,
		// so the view keeps whatever text colour it already had.
		if (!TextUtils.isEmpty(field.getColor())) {
			try {
				int color = Color.parseColor(field.getColor());
				setTextColor(color);
			} catch (IllegalArgumentException e) {
				// not a valid color, keep the default text color
			}
		}
	}

	@Override
	public DescriptionField getField() {
		return field;
	}

	/**
	 * Shows or hides this view according to the field's visibility condition, as evaluated by the
	 * validator.
	 */
	@Override
	public final void refresh() {
		validator.updateVisibility();
	}

	@Override
	public FieldViewGroup getFieldParent() {
		FieldViewGroup parent = null;
		try {
			parent = (FieldViewGroup) getParent();
		} catch (ClassCastException e) {
			// parent does not implement FieldViewGroup
		}
		return parent;
	}

	@Override
	public View getView() {
		return this;
	}
}
