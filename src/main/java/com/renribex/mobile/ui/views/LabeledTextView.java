/*
 * Pairs a label text view with a value text view, both taken from a layout chosen by a styled
 * attribute. Label, hint and value text come from TextViewOptions attributes. The value's initial
 * colours are remembered so that resetColors can undo setErrorUI.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renribex.mobile.R;

public class LabeledTextView extends LinearLayout {

	private TextView labelView;
	private TextView valueView;

	private int defaultTextColor;
	private int defaultHintColor;

	public LabeledTextView(Context context) {
		super(context);
	}

	public LabeledTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Attributes are read by index from TextViewOptions: 3 for the label, 4 for the hint, 5
		// for the value text and 7 for the layout, which falls back to layout_labeled_text_view.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewOptions);

		String labelText = a.getString(3);

		LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		infalInflater.inflate(a.getResourceId(7,
				R.layout.layout_labeled_text_view), this, true);

		this.labelView = (TextView) findViewById(R.id.tv_label);
		this.labelView.setText(labelText);

		this.valueView = (TextView) findViewById(R.id.tv_value);
		this.valueView.setHint(a.getString(4));
		this.valueView.setText(a.getString(5));

		// Captured after inflation, so resetColors restores the colours the layout defined.
		defaultTextColor = this.valueView.getTextColors().getDefaultColor();
		defaultHintColor = this.valueView.getHintTextColors().getDefaultColor();

		a.recycle();
	}

	public void setText(String text) {

		this.valueView.setText(text);

		// An empty value makes the label INVISIBLE, which still keeps its space in the layout; any
		// other text shows it.
		if (text.length() == 0) {
			this.labelView.setVisibility(View.INVISIBLE);
		} else {
			this.labelView.setVisibility(View.VISIBLE);
		}

	}

	public String getText() {
		return this.valueView.getText().toString();
	}

	/**
	 * Uses TextView's own error indicator, independent of the colour change in setErrorUI.
	 */
	public void setError(String error) {
		this.valueView.setError(error);
	}

	public void setErrorUI() {
		this.valueView.setTextColor(getResources().getColor(R.color.c_ff4d4d));
		this.valueView.setHintTextColor(getResources().getColor(R.color.c_ff4d4d));
	}

	public final void resetColors() {
		this.valueView.setTextColor(defaultTextColor);
		this.valueView.setHintTextColor(defaultHintColor);
	}
}
