/*
 * Read-only text field that picks one entry from a list of key-value pairs for a ComboBoxField.
 * Tapping it opens DialogApisSelection over the bound items; a pick stores the pair's key in the
 * field as STRING content, shows the pair's value as text, and reports to the parent
 * FieldViewGroup through onFieldAttached and then onFieldChanged. bindField must run first, since
 * it sets the field, the items and the validator that the other methods use.
 */
package com.renribex.mobile.ui.views.apis;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lorberix.mea.android.formify.enums.ContentType;
import com.lorberix.mea.android.formify.fields.ComboBoxField;
import com.lorberix.mea.android.formify.models.FieldContent;
import com.lorberix.mea.android.formify.models.FormFieldState;
import com.lorberix.mea.android.formify.models.KeyValuePair;
import com.lorberix.mea.android.formify.util.KeyValueUtil;
import com.lorberix.mea.android.formify.util.validators.EditableFieldViewConditionValidator;
import com.lorberix.mea.android.formify.views.EditableFieldView;
import com.lorberix.mea.android.formify.views.FieldViewGroup;
import com.renribex.mobile.ui.dialogs.apis.DialogApisSelection;
import com.renribex.mobile.ui.views.THYFloatingEditText;

import java.util.ArrayList;

public class ApisComboBox extends THYFloatingEditText implements View.OnClickListener, EditableFieldView<ComboBoxField> {

	private ComboBoxField field;
	/**
	 * Last picked pair; selectedText is set only by a dialog pick and is then shown in place of
	 * the looked-up value on notifying updates.
	 */
	KeyValuePair selectedItem;
	private ArrayList<KeyValuePair> items;
	private EditableFieldViewConditionValidator<ComboBoxField, ApisComboBox> conditionValidator;
	String selectedText;

	public ApisComboBox(Context context) {
		this(context, null);
	}

	public ApisComboBox(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ApisComboBox(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The inner edit text cannot take focus, so no keyboard opens and a tap goes to onClick
		// instead.
		getEditText().setFocusable(false);
		getEditText().setFocusableInTouchMode(false);
		getEditText().setOnClickListener(this);
	}

	public final void bindField(ComboBoxField field, ArrayList<KeyValuePair> items) {
		this.field = field;
		this.items = items;
		this.conditionValidator = new EditableFieldViewConditionValidator<>(field, this);

		setHint(field.getTitle());

		if (field.getValue() != null && !TextUtils.isEmpty(field.getValue().getContent())) {
			setValue(field.getValue(), false);
		}
	}

	@Override
	public void setValue(FieldContent fieldContent, boolean notify) {
		// Field content holds the key while the user sees the matching pair's value: content "K1"
		// with the pair ("K1", "Label") puts "Label" in the text.
		selectedItem = KeyValueUtil.findByKey(items, fieldContent.getContent());
		setText(selectedItem.getValue());

		this.field.setValue(fieldContent);
		if (notify) {
			if (!TextUtils.isEmpty(selectedText)) {
				setText(selectedText);
			}
			getFieldParent().onFieldAttached(this);
		}
	}

	@Override
	public void setMandatory(boolean isMandatory) {
		// A title "Country" becomes "Country*" when the field is mandatory.
		final String hint = field.getTitle();
		setHint(isMandatory ? hint + "*" : hint);
	}

	@Override
	public void setErrorStatus(boolean isError) {
		setErrorEnabled(isError);
	}

	@Override
	public ComboBoxField getField() {
		return field;
	}

	@Override
	public final void refresh() {
		conditionValidator.updateVisibility();
	}

	@Override
	public FieldViewGroup getFieldParent() {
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
		return new FormFieldState(conditionValidator.isMissingRequired(), field.getEmptyValidationMsg());
	}

	@Override
	public void onClick(View view) {
		// A new dialog is built on every tap from the current items.
		final DialogApisSelection selection = new DialogApisSelection(getContext(), field.getTitle(), items);
		selection.setItemSelectionListener(new DialogApisSelection.ItemSelectionListener() {
			@Override
			public void onItemSelected(final KeyValuePair keyValuePair) {
				selectedItem = keyValuePair;
				selectedText = selectedItem.getValue();
				// The dialog closes before the value is written; the parent then hears of the pick
				// through onFieldAttached inside setValue and afterwards through onFieldChanged.
				selection.dismiss();
				setValue(new FieldContent(selectedItem.getKey(), ContentType.STRING), Boolean.TRUE);
				getFieldParent().onFieldChanged(ApisComboBox.this);
			}
		});
		selection.show();
	}

	@Override
	public void setEnabled(final boolean enabled) {
		// Only the inner edit text is enabled or disabled, and the super implementation is not
		// called, so the container's own enabled state stays as it was.
		getEditText().setEnabled(enabled);
	}
}
