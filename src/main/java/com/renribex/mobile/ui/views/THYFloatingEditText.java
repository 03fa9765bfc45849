/*
 * Vertical layout that wraps a LabeledEditText and a bottom line view, bound by ButterKnife after
 * inflation. Most setters and getters forward to the inner EditText taken from the
 * LabeledEditText. The constructor reads optional styled attributes by index and applies each one
 * only when it is present. Both setEnabled and setErrorEnabled recompute the hint and bottom-line
 * colors from the enabled and error flags. Instance state is saved as a Bundle holding the parent
 * state and the text, and child views are left out of saving and restoring.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorberix.mea.android.utils.MTSInputFilterUtil;
import com.renribex.mobile.R;

public class THYFloatingEditText extends LinearLayout {
    @BindView(R.id.floating_edit_text)
    LabeledEditText labeledEditText;
    @BindView(R.id.floating_edit_text_bottom_line)
    View viewBottomLine;
    /**
     * Inner EditText of labeledEditText, taken once in the constructor; all text, filter, focus
     * and enabled calls go through it.
     */
    private EditText editText;
    /**
     * Read by setEnabled so that an error keeps the red hint when the enabled state changes.
     */
    private boolean errorEnabled;

    public THYFloatingEditText(Context context) {
        this(context, null);
    }

    public THYFloatingEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public THYFloatingEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        inflate(getContext(), R.layout.layout_edit_text_floating, this);
        // Binding must come before labeledEditText is read on the next line; until then the field
        // is null.
        ButterKnife.bind(this);

        editText = labeledEditText.getEditText();

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.THYFloatingEditText);

            // Attributes are read by index into the THYFloatingEditText styleable, so these
            // indices must follow the attribute order declared there.
            String hint = typedArray.getString(5);
            setHint(hint);
            // -1 serves as the not-set marker for each integer, color and dimension read below, so
            // a supplied value of -1 is skipped.
            int maxLength = typedArray.getInt(9, -1);
            if (maxLength != -1) {
                // Replaces any existing filters with this single length filter.
                setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
            int inputType = typedArray.getInt(10, -1);
            if (inputType != -1) {
                setInputType(inputType);
            }
            int minLines = typedArray.getInt(7, -1);
            if (minLines != -1) {
                editText.setMinLines(minLines);
            }

            int maxLines = typedArray.getInt(6, -1);
            if (maxLines != -1) {
                editText.setMaxLines(maxLines);
            }
            int ems = typedArray.getInt(8, -1);
            if (ems != -1) {
                editText.setEms(ems);
            }
            int gravity = typedArray.getInt(3, -1);
            if (gravity != -1) {
                editText.setGravity(gravity);
            }
            int textColor = typedArray.getColor(2, -1);
            if (textColor != -1) {
                editText.setTextColor(textColor);
            }
            int textSize = typedArray.getDimensionPixelSize(1, -1);
            if (textSize != -1) {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            // Routed through the overridden setEnabled, which also sets the hint and bottom-line
            // colors; errorEnabled is still false at this point.
            setEnabled(typedArray.getBoolean(0, true));
            editText.setFocusable(typedArray.getBoolean(4, true));
            // The TypedArray goes back to the pool and must not be read after this call.
            typedArray.recycle();

        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        Bundle savedState = new Bundle();
        savedState.putParcelable("superState", superState);

        // The keys "superState" and "editText" must match the ones read in onRestoreInstanceState.
        savedState.putString("editText", labeledEditText.getText());

        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast relies on the state coming from onSaveInstanceState above, which returns a
        // Bundle.
        Bundle savedState = (Bundle) state;
        Parcelable superState = savedState.getParcelable("superState");
        super.onRestoreInstanceState(superState);

        String text = savedState.getString("editText");
        // A missing text entry leaves the current text unchanged.
        if (text != null)
            labeledEditText.setText(text);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Freezing only this view keeps the inner EditText and other children from saving their
        // own state by id, so several instances sharing child ids in one hierarchy do not
        // overwrite each other; the text travels in the Bundle instead.
        super.dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        super.dispatchThawSelfOnly(container);
    }

    public void setErrorEnabled(boolean errorEnabled) {
        this.errorEnabled = errorEnabled;

        editText.setTextColor(ContextCompat.getColor(getContext(), errorEnabled ? R.color.c_ff4d4d : R.color.c_0f456c));
        // Hint color is red while in error, and otherwise the enabled or disabled gray depending
        // on isEnabled.
        editText.setHintTextColor(ContextCompat.getColor(getContext(), !errorEnabled ? isEnabled() ? R.color.c_99222222 : R.color.c_bcbcbc : R.color.c_ff4d4d));
    }

    public void setError(String text) {
        editText.setError(text);
    }

    public void setHint(CharSequence hint) {
        labeledEditText.setHint(hint);
    }

    public CharSequence getText() {
        return editText.getText();
    }

    //Return text without spaces.
    public String getTextTrimmed() {
        // Only the space character is removed, so tabs and line breaks stay.
        return editText.getText().toString().replaceAll(" ", "");
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public final boolean isTextEmpty() {
        return TextUtils.isEmpty(editText.getText().toString());
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public final void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    @Override
    public boolean isEnabled() {
        // Reports the inner EditText's state, because setEnabled below never calls super.
        return editText.isEnabled();
    }

    public final void addInputFilters(InputFilter... filters) {
        MTSInputFilterUtil.addFilters(editText, filters);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Example: setEnabled(false) with no error turns both the hint and the bottom line to the
        // disabled gray; with errorEnabled set, the hint stays red while the line still turns
        // gray.
        int grayColor = ContextCompat.getColor(getContext(), enabled ? R.color.c_99222222 : R.color.c_bcbcbc);

        editText.setEnabled(enabled);
        editText.setHintTextColor(errorEnabled ? ContextCompat.getColor(getContext(), R.color.c_ff4d4d) : grayColor);
        viewBottomLine.setBackgroundColor(grayColor);
    }

    public final void clearText() {
        editText.setText("");
    }

    public void setMaxLength(int length) {
        // Replaces every filter, including any added through addInputFilters or the maxLength
        // attribute, with one length filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setFilters(InputFilter[] filters) {
        editText.setFilters(filters);
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    public void setFocusable(boolean focusable) {
        // Only the inner EditText changes focusability; this layout's own flag is untouched since
        // super is not called.
        editText.setFocusable(focusable);
    }
}
