/*
 * Validates a text box field in a fixed order: minimum length, then regex, then the base class's
 * emptiness check. It returns the first failing state with that check's message.
 */
package com.renribex.mobile.ui.views.formfields;

import android.text.TextUtils;

import com.renribex.mobile.models.apis.TextBoxField;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextBoxFieldViewConditionValidator<T extends TextBoxField, V extends EditableFieldView<T>> extends EditableFieldViewConditionValidator<T, V> {

    private Pattern isValid;
    private Matcher regexMatcher;

    public TextBoxFieldViewConditionValidator(T field, V view) {
        super(field, view);
        // The pattern is compiled once here. A field with no regex leaves both fields null, so
        // validate must keep checking hasNoRegex before using them.
        if (!hasNoRegex()) {
            this.isValid = Pattern.compile(field.getRegex());
            this.regexMatcher = isValid.matcher("");
        }
    }

    @Override
    public final boolean isInvalid() {
        return super.isInvalid();
    }

    public final FormFieldState validate() {
        if (isMandatory() && field.getMinCharacter() != 0) {
            // An empty value passes this check and is left to the final step. With a minimum of 3,
            // "" and "abc" pass while "ab" fails.
            boolean complete = isValueEmpty() || field.getValue().getContent().length() >= field.getMinCharacter();
            FormFieldState state = new FormFieldState(complete, field.getMinCharValidationMsg());
            if (!state.isComplete()) {
                return state;
            }
        }
        if (isMandatory() && !hasNoRegex()) {
            boolean complete = isValueEmpty() || (regexMatcher = isValid.matcher(field.getValue().getContent())).matches();
            FormFieldState state = new FormFieldState(complete, field.getRegexValidationMsg());
            if (!state.isComplete()) {
                return state;
            }
        }
        return new FormFieldState(!super.isInvalid(), field.getEmptyValidationMsg());
    }

    private boolean hasNoRegex() {
        return TextUtils.isEmpty(field.getRegex());
    }

}
