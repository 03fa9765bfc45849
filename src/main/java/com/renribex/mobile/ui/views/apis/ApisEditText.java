/*
 * Free-text input bound to a TextBoxField. bindField sets the hint, the stored text, a length cap,
 * character filters from the field's input type and a keyboard class from its keyboard type, and
 * only then registers this view as its own text watcher. Every text change writes the whole
 * current text into the shared FieldContent, stores it in the field and reports to the parent
 * FieldViewGroup through onFieldAttached and then onFieldChanged. Completion is judged by a
 * TextBoxFieldViewConditionValidator, and bindField must run before the other methods.
 */
package com.renribex.mobile.ui.views.apis;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.lorberix.mea.android.formify.enums.ContentType;
import com.lorberix.mea.android.formify.enums.InputType;
import com.lorberix.mea.android.formify.enums.KeyboardType;
import com.lorberix.mea.android.formify.fields.TextBoxField;
import com.lorberix.mea.android.formify.models.FieldContent;
import com.lorberix.mea.android.formify.models.FormFieldState;
import com.lorberix.mea.android.formify.util.validators.TextBoxFieldViewConditionValidator;
import com.lorberix.mea.android.formify.views.EditableFieldView;
import com.lorberix.mea.android.formify.views.FieldViewGroup;
import com.lorberix.mea.android.utils.MTSInputFilterUtil;
import com.renribex.mobile.ui.views.THYFloatingEditText;

public class ApisEditText extends THYFloatingEditText implements TextWatcher, EditableFieldView<TextBoxField> {

	private TextBoxField field;
	/**
	 * Set in bindField and replaced by setValue; onTextChanged edits whichever object it holds in
	 * place.
	 */
	private FieldContent content;
	private TextBoxFieldViewConditionValidator<TextBoxField, ApisEditText> conditionValidator;

	public ApisEditText(Context context) {
		this(context, null);
	}

	public ApisEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ApisEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public final void bindField(TextBoxField field) {
		this.field = field;
		this.conditionValidator = new TextBoxFieldViewConditionValidator<>(field, this);

		setHint(field.getTitle());

		// Later edits change this same FieldContent object in place; a field without a value
		// gets a new empty one.
		this.content = field.getValue();
		if (this.content == null) {
			this.content = new FieldContent(null, ContentType.STRING);
		}

		if (content != null && !TextUtils.isEmpty(content.getContent())) {
			setValue(content, false);
			// Text is set before the watcher is added at the end of bindField, so filling in the
			// stored value neither runs onTextChanged nor reports a change.
			setText(content.getContent());
		}

		// A count of zero or less applies no cap here.
		if (field.getMaxCharacter() > 0) {
			setMaxLength(field.getMaxCharacter());
		}

		final InputType inputType = field.getInputType();
		if (inputType != null) {
			// Input types other than the three listed add no filter.
			switch (inputType) {
				case ALPHA:
					addInputFilters(MTSInputFilterUtil.lettersFilter());
					break;
				case NUMERIC:
					addInputFilters(MTSInputFilterUtil.digitsFilter());
					break;
				case ALPHANUMERIC:
					addInputFilters(MTSInputFilterUtil.alphanumericFilter());
					break;
				default:
					break;
			}
		}

		final KeyboardType keyboardType = field.getKeyboardType();
		if (keyboardType != null) {
			// Keyboard types map to Android input type constants, and other values leave the input
			// type unchanged.
			switch (keyboardType) {
				case TEXT:
					setInputType(android.text.InputType.TYPE_CLASS_TEXT);
					break;
				case NUMPAD:
					setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
					break;
				case EMAIL:
					setInputType(android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
					break;
				default:
					break;
			}
		}
		// Added last, so none of the setup above produces change callbacks.
		addTextWatcher(this);
	}

	@Override
	public void setValue(FieldContent fieldContent, boolean notify) {
		content = fieldContent;
		field.setValue(content);

		if (notify) {
			getFieldParent().onFieldAttached(this);
		}
	}

	@Override
	public void setMandatory(boolean isMandatory) {
		final String hint = field.getTitle();
		setHint(isMandatory ? hint + "*" : hint);
	}

	@Override
	public FormFieldState getCompletionState() {
		// The text validator decides completion and builds the returned state itself.
		return conditionValidator.validate();
	}

	@Override
	public void setErrorStatus(boolean isError) {
		setErrorEnabled(isError);
	}

	@Override
	public TextBoxField getField() {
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
	public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
		// no-op
	}

	@Override
	public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
		// Runs on every edit with the full current text, so typing "b" after "a" stores "ab"; the
		// field's stored value is this same object, so it changes before setValue runs.
		content.setContent(charSequence.toString());
		setValue(content, true);
		getFieldParent().onFieldChanged(this);
	}

	@Override
	public void afterTextChanged(final Editable editable) {
		// no-op
	}

}
