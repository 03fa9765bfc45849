/*
 * Row of three text views, key, status and value, inflated from one layout and bound with
 * ButterKnife; the setters write text, weight and colour to them.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renribex.mobile.R;

public class KeyValueLayout extends LinearLayout {

	@BindView(R.id.key)
	THYTextView textViewKey;

	@BindView(R.id.status)
	THYTextView textViewStatus;

	@BindView(R.id.value)
	THYTextView textViewValue;

	public KeyValueLayout(Context context) {
		this(context, null);
	}

	public KeyValueLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.layout_key_value, this);
		ButterKnife.bind(this);
	}

	public void setKey(String key) {
		this.textViewKey.setText(key);
	}

	/**
	 * Passing null hides the status view; no method here makes it visible again.
	 */
	public void setStatus(String status) {
		this.textViewStatus.setText(status);
		if (status == null) {
			this.textViewStatus.setVisibility(GONE);
		}
	}

	public void setValue(String value) {
		this.textViewValue.setText(value);
	}

	/**
	 * Bold applies to key and value only; the status keeps its typeface.
	 */
	public void setBold(boolean bold) {
		textViewKey.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
		textViewValue.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
	}

	/**
	 * Applies one colour to all three texts through the per-view setters.
	 */
	public void setColor(int color) {
		this.setKeyColor(color);
		this.setStatusColor(color);
		this.setValueColor(color);
	}

	public void setKeyColor(int color) {
		this.textViewKey.setTextColor(color);
	}

	public void setStatusColor(int color) {
		this.textViewStatus.setTextColor(color);
	}

	public void setValueColor(int color) {
		this.textViewValue.setTextColor(color);
	}
}
