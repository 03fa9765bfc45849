/*
 * Check box that mirrors a form SwitchField: bindField copies the title and any stored value into
 * the view, and each user toggle writes "true" or "false" back into the field as BOOLEAN content.
 * A toggle then reports to the parent FieldViewGroup, first through onFieldAttached inside
 * setValue and then through onFieldChanged. bindField must run before setValue, refresh or
 * getCompletionState, which use the field and validator it sets.
 */
package com.renribex.mobile.ui.views.apis;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.lorberix.commons.lib.ui.views.MTSCheckBox;
import com.lorberix.mea.android.formify.enums.ContentType;
import com.lorberix.mea.android.formify.fields.SwitchField;
import com.lorberix.mea.android.formify.models.FieldContent;
import com.lorberix.mea.android.formify.models.FormFieldState;
import com.lorberix.mea.android.formify.util.validators.EditableFieldViewConditionValidator;
import com.lorberix.mea.android.formify.views.EditableFieldView;
import com.lorberix.mea.android.formify.views.FieldViewGroup;

public class ApisCheckBox extends MTSCheckBox implements CompoundButton.OnCheckedChangeListener, EditableFieldView<SwitchField> {

	private SwitchField field;
	private EditableFieldViewConditionValidator<SwitchField, ApisCheckBox> conditionValidator;

	public ApisCheckBox(Context context) {
		this(context, null);
	}

	public ApisCheckBox(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ApisCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOnCheckedChangeListener(this);
	}

	/**
	 * Only a non-empty stored value is applied, and the parent is not notified while binding.
	 */
	public final void bindField(SwitchField field) {
		this.field = field;
		this.conditionValidator = new EditableFieldViewConditionValidator<>(field, this);

		setText(field.getTitle());

		if (field.getValue() != null && !TextUtils.isEmpty(field.getValue().getContent())) {
			setValue(field.getValue(), false);
		}
	}

	@Override
	public void setValue(FieldContent fieldContent, boolean notify) {
		field.setValue(fieldContent);

		// The listener is detached while checking so this programmatic change does not re-enter
		// onCheckedChanged, which would call setValue again and report a change the user did not
		// make.
		setOnCheckedChangeListener(null);
		// parseBoolean gives true only for "true" in any letter case, so any other content, such
		// as "yes", leaves the box unchecked.
		setChecked(Boolean.parseBoolean(fieldContent.getContent()));
		setOnCheckedChangeListener(this);

		if (notify) {
			getFieldParent().onFieldAttached(this);
		}
	}

	@Override
	public void setMandatory(boolean isMandatory) {
	}

	@Override
	public void setErrorStatus(boolean isError) {
	}

	@Override
	public SwitchField getField() {
		return field;
	}

	@Override
	public final void refresh() {
		conditionValidator.updateVisibility();
	}

	@Override
	public FieldViewGroup getFieldParent() {
		// Returns null when the parent is not a FieldViewGroup.
		FieldViewGroup fieldViewGroup = null;
		try {
			fieldViewGroup = (FieldViewGroup) getParent();
		} catch (ClassCastException ignored) {
			getClass().getSimpleName();
			new StringBuilder().append(getParent().getClass().getSimpleName()).append(" should implement FieldViewGroup");
		}
		return fieldViewGroup;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public FormFieldState getCompletionState() {
		// Pairs the validator's missing-required flag with the field's empty-value message.
		return new FormFieldState(conditionValidator.isMissingRequired(), field.getEmptyValidationMsg());
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		setValue(new FieldContent(String.valueOf(isChecked), ContentType.BOOLEAN), Boolean.TRUE);
		getFieldParent().onFieldChanged(this);
	}
}
