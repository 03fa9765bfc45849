/*
 * Validates a text box field in order: minimum length, then the regular expression, then the
 * required-value check. It returns the first failing state, or the state from the last check.
 */
package com.lorberix.mea.android.formify.util.validators;

import android.text.TextUtils;

import com.lorberix.mea.android.formify.fields.TextBoxField;
import com.lorberix.mea.android.formify.models.FormFieldState;
import com.lorberix.mea.android.formify.views.EditableFieldView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextBoxFieldViewConditionValidator<T extends TextBoxField, V extends EditableFieldView<T>> extends EditableFieldViewConditionValidator<T, V>
{
	private Pattern pattern;
	private Matcher matcher;

	public TextBoxFieldViewConditionValidator( T field, V view )
	{
		super( field, view );

		// The regex is compiled once here; an empty or null regex leaves the pattern unset and
		// turns off the pattern check.
		if ( !hasNoPattern() ) {
			pattern = Pattern.compile( field.getRegex() );
			matcher = pattern.matcher( "" );
		}
	}

	public final FormFieldState validate()
	{
		FormFieldState state = null;

		// Length and pattern are checked only for mandatory fields, and an empty value passes both
		// so that the final check reports it. For example, a minimum of 3 with "ab" fails with the
		// min-character message.
		if ( isMandatory() && field.getMinCharacter() != 0 ) {
			boolean isLengthValid = isValueEmpty() || field.getValue().getContent().length() >= field.getMinCharacter();
			state = new FormFieldState( isLengthValid, field.getMinCharValidationMsg() );
			if ( !state.getComplete() ) {
				return state;
			}
		}

		if ( isMandatory() && !hasNoPattern() ) {
			boolean isMatching = true;

			if ( !isValueEmpty() ) {
				matcher = pattern.matcher( field.getValue().getContent() );
				isMatching = matcher.matches();
			}

			state = new FormFieldState( isMatching, field.getRegexValidationMsg() );
			if ( !state.getComplete() ) {
				return state;
			}
		}

		state = new FormFieldState( isMissingRequired(), field.getEmptyValidationMsg() );
		return state;
	}

	private boolean hasNoPattern()
	{
		return TextUtils.isEmpty( field.getRegex() );
	}
}
