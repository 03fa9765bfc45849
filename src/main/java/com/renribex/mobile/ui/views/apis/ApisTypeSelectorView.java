/*
 * A two-choice selector that binds a RadioButtonField to a TypeSelectorView. bindField labels both
 * sides from an options list, restores any saved value, and only then starts listening. When the
 * user checks a side, onCheckedChanged writes the matching key from the field's values into the
 * bound FieldContent. setValue then reports to the parent group that the field was attached, and
 * onFieldChanged runs the field's UI events. Call bindField before any other method, since field,
 * options and validator are set there.
 */
package com.renribex.mobile.ui.views.apis;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.lorberix.mea.android.formify.enums.ContentType;
import com.lorberix.mea.android.formify.fields.RadioButtonField;
import com.lorberix.mea.android.formify.models.FieldContent;
import com.lorberix.mea.android.formify.models.FormFieldState;
import com.lorberix.mea.android.formify.models.KeyValuePair;
import com.lorberix.mea.android.formify.util.validators.EditableFieldViewConditionValidator;
import com.lorberix.mea.android.formify.views.EditableFieldView;
import com.lorberix.mea.android.formify.views.FieldViewGroup;
import com.renribex.mobile.models.TypeSelectorStatus;
import com.renribex.mobile.ui.views.TypeSelectorView;
import com.renribex.mobile.util.ApisUtil;

import java.util.ArrayList;

public class ApisTypeSelectorView extends TypeSelectorView implements EditableFieldView<RadioButtonField> {

	private RadioButtonField field;

	private FieldContent content;

	private EditableFieldViewConditionValidator<RadioButtonField, ApisTypeSelectorView> validator;

	private ArrayList<KeyValuePair> options;

	public ApisTypeSelectorView(Context context) {
		this(context, null);
	}

	public ApisTypeSelectorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ApisTypeSelectorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public RadioButtonField getField() {
		return field;
	}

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

	/**
	 * Labels are set only when exactly two options are passed: the first option's value labels the
	 * first side and the second option's value labels the second. Any other count leaves the
	 * labels as they were.
	 */
	public final void bindField(RadioButtonField field, ArrayList<KeyValuePair> options) {
		this.field = field;
		this.options = options;
		this.validator = new EditableFieldViewConditionValidator<RadioButtonField, ApisTypeSelectorView>(field, this);
		if (options != null && options.size() == 2) {
			String[] items = new String[] { options.get(0).getValue(), options.get(1).getValue() };
			setSelection(field.getTitle(), items);
		}

		content = field.getValue();
		// The listener is taken off while the saved value is applied, so any check change that
		// restoring causes does not reach onCheckedChanged. That handler would write the field and
		// notify the parent. The listener is attached again afterwards.
		setOnCheckedChangeListener(null);

		// Restoring happens only when there is content with a non-empty string, so a field with no
		// saved answer leaves the selector in its default state.
		if (content != null && !TextUtils.isEmpty(content.getContent())) {
			setValue(content, false);
		}
		setOnCheckedChangeListener(this);
	}

	/**
	 * With updateField true, the field is stored and the parent is told the field was attached.
	 * With false, only the visual side is set from the value's position in options. In both cases
	 * the field's value is replaced first.
	 */
	@Override
	public void setValue(FieldContent content, boolean updateField) {
		this.content = content;
		field.setValue(this.content);
		if (updateField) {
			getFieldParent().onFieldAttached(this);
		} else {
			// The option key decides the side. With keys "M" and "F", content "F" gives index 1
			// and SECOND. An unknown key gives -1, which also maps to SECOND, because only index 0
			// selects FIRST.
			int index = ApisUtil.indexOfOption(content.getContent(), options);
			setStatus(index == 0 ? TypeSelectorStatus.FIRST : TypeSelectorStatus.SECOND);
		}
	}

	/**
	 * A mandatory title gets a trailing "*". For example, "Gender" becomes "Gender*".
	 */
	@Override
	public void setMandatory(boolean isMandatory) {
		String title = field.getTitle();
		setTitle(isMandatory ? (title + "*") : title);
	}

	/**
	 * Combines whether a required value is still missing with the field's message for an empty
	 * value.
	 */
	@Override
	public FormFieldState getCompletionState() {
		return new FormFieldState(validator.isMissingRequired(), field.getEmptyValidationMsg());
	}

	@Override
	public void setErrorStatus(boolean isError) {
		setError(isError);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		super.onCheckedChanged(group, checkedId);
		// The side is mapped to position 0 or 1 in field.getValues(), not in the options list used
		// for the labels. Both lists are assumed to be in the same order.
		int index = isFirstSelected() ? 0 : 1;
		String key = field.getValues().get(index).getKey();
		// Mutates the bound content in place, creating it first if no value was restored in
		// bindField.
		if (content == null) {
			content = new FieldContent(null, ContentType.STRING);
		}
		content.setContent(key);
		setValue(content, true);
		getFieldParent().onFieldChanged(this);
	}

}
