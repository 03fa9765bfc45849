package com.renribex.mobile.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renribex.mobile.R;

/**
 * Edit text with a small label above it that shows only while the field has text. Reads the same
 * TextViewOptions attributes as LabeledTextView (3 the label, 4 the hint, 5 the text), plus
 * android:inputType and android:maxLength, which are passed on to the edit text. Every text change
 * clears the error colour and is reported to the listener with this view as the sender.
 */
public class LabeledEditText extends LinearLayout implements TextWatcher {

	/**
	 * Platform namespace, used to read android:inputType and android:maxLength straight from the
	 * AttributeSet.
	 */
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	public interface LabeledEditTextListener {
		void onTextChanged(View sender, Editable text);

		/**
		 * Called after clear() has emptied the field.
		 */
		default void onCleared() {
		}

		/**
		 * Called when the field gains focus.
		 */
		default void onFieldSelected() {
		}

		/**
		 * Called when the field loses focus, so mail suggestions shown for it can close.
		 */
		default void hideMailPicker() {
		}
	}

	private TextView labelView;
	private EditText editText;

	private int defaultTextColor;
	private int defaultHintColor;

	private LabeledEditTextListener listener;

	public LabeledEditText(Context context) {
		this(context, null);
	}

	public LabeledEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);

		labelView = new TextView(context);
		// INVISIBLE rather than GONE keeps the label's space, so the field does not jump when text
		// appears.
		labelView.setVisibility(View.INVISIBLE);
		addView(labelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		editText = new EditText(context);
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewOptions);
			// These are positional indexes into TextViewOptions. Reordering that styleable changes
			// which attribute is read.
			String hint = a.getString(4);
			String label = a.getString(3);
			// With no label attribute, the hint doubles as the label.
			labelView.setText(label != null ? label : hint);
			editText.setHint(hint);
			editText.setText(a.getString(5));
			// The array must not be used after recycle, so all reads come first.
			a.recycle();

			// -1 means the attribute is absent and the edit text keeps its default.
			int inputType = attrs.getAttributeIntValue(ANDROID_NS, "inputType", -1);
			if (inputType != -1) {
				editText.setInputType(inputType);
			}
			int maxLength = attrs.getAttributeIntValue(ANDROID_NS, "maxLength", -1);
			if (maxLength != -1) {
				setMaxLength(maxLength);
			}
		}

		// The starting colors are captured here so that clearErrorUI can undo setErrorUI.
		defaultTextColor = editText.getTextColors().getDefaultColor();
		defaultHintColor = editText.getHintTextColors().getDefaultColor();

		// The initial text was set before this view was watching, so the label visibility is set
		// here once.
		updateLabel();
		// Added after the initial setText, so construction never reports a change or clears
		// colours.
		editText.addTextChangedListener(this);
		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (listener == null) {
					return;
				}
				if (hasFocus) {
					listener.onFieldSelected();
				} else {
					listener.hideMailPicker();
				}
			}
		});
	}

	public void setLabeledEditTextListener(LabeledEditTextListener listener) {
		this.listener = listener;
	}

	public EditText getEditText() {
		return editText;
	}

	public String getText() {
		return editText.getText().toString();
	}

	public void setText(CharSequence text) {
		editText.setText(text);
	}

	/**
	 * The hint doubles as the label when no label was given.
	 */
	public void setHint(CharSequence hint) {
		editText.setHint(hint);
		// This overwrites any label given in XML.
		labelView.setText(hint);
	}

	public void setSelection(int index) {
		editText.setSelection(index);
	}

	/**
	 * Replaces the edit text's input filters with a single length limit.
	 */
	public void setMaxLength(int length) {
		// Any filters already on the edit text are dropped.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
	}

	public boolean isEmpty() {
		// Counts spaces as text, unlike hasMinLength, which trims first.
		return editText.getText().length() == 0;
	}

	public boolean hasMinLength(int minLength) {
		return editText.getText().toString().trim().length() >= minLength;
	}

	public void clear() {
		// This fires afterTextChanged, so the listener gets onTextChanged before onCleared.
		editText.setText("");
		if (listener != null) {
			listener.onCleared();
		}
	}

	public void setError(String error) {
		editText.setError(error);
	}

	public void setErrorUI() {
		editText.setTextColor(getResources().getColor(R.color.c_ff4d4d));
		editText.setHintTextColor(getResources().getColor(R.color.c_ff4d4d));
	}

	public void clearErrorUI() {
		editText.setTextColor(defaultTextColor);
		editText.setHintTextColor(defaultHintColor);
	}

	/**
	 * Sets the text color used now and restored by clearErrorUI.
	 */
	public void setDefaultTextColor(int color) {
		defaultTextColor = color;
		editText.setTextColor(color);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		editText.setEnabled(enabled);
	}

	@Override
	public boolean isEnabled() {
		// Reports the edit text's state, which setEnabled keeps in step with the container.
		return editText.isEnabled();
	}

	@Override
	public void setNextFocusDownId(int nextFocusDownId) {
		editText.setNextFocusDownId(nextFocusDownId);
	}

	/**
	 * Key events go to the focused edit text, so the listener is set there.
	 */
	@Override
	public void setOnKeyListener(OnKeyListener l) {
		editText.setOnKeyListener(l);
	}

	private void updateLabel() {
		labelView.setVisibility(editText.getText().length() == 0 ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		updateLabel();
		// Every change, including setText from code, removes the error colours.
		clearErrorUI();
		if (listener != null) {
			listener.onTextChanged(this, s);
		}
	}
}
