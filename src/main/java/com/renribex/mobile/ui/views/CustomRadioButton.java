/*
 * Builds a date row from an inflated layout that holds three text views and a radio button, and
 * exposes them through setters and getters that look up each child by id on every call. The
 * attribute constructor can swap the layout and prefill the texts. setChecked keeps the radio
 * state and the enabled state of the texts and one more child in step.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;

public class CustomRadioButton extends LinearLayout {
	public CustomRadioButton(Context context) {
		super(context);
		// Inflates the default layout with no prefilled text, so the texts stay as the layout
		// defines them until the setters run.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_date_item, this);
	}

	public CustomRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read by position: index 0 picks the layout and falls back to the default,
		// and indexes 1 to 3 give the day of week, day of month and month.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRadioButton);
		String dayOfWeek = typedArray.getString(1);
		String dayOfMonth = typedArray.getString(2);
		String month = typedArray.getString(3);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(typedArray.getResourceId(0, R.layout.layout_date_item), this, true);

		((MTSTextView) findViewById(R.id.tv_day_of_week)).setText(dayOfWeek);
		((MTSTextView) findViewById(R.id.tv_day_of_month)).setText(dayOfMonth);
		((MTSTextView) findViewById(R.id.tv_month)).setText(month);

		// The array is recycled only after every value, including the layout id, has been read.
		typedArray.recycle();
	}

	public void setDayOfWeek(String dayOfWeek) {
		((MTSTextView) findViewById(R.id.tv_day_of_week)).setText(dayOfWeek);
	}

	public void setDayOfMonth(String dayOfMonth) {
		((MTSTextView) findViewById(R.id.tv_day_of_month)).setText(dayOfMonth);
	}

	public void setMonth(String month) {
		((MTSTextView) findViewById(R.id.tv_month)).setText(month);
	}

	public String getDayOfWeek() {
		return ((MTSTextView) findViewById(R.id.tv_day_of_week)).getText().toString();
	}

	public String getDayOfMonth() {
		return ((MTSTextView) findViewById(R.id.tv_day_of_month)).getText().toString();
	}

	public String getMonth() {
		return ((MTSTextView) findViewById(R.id.tv_month)).getText().toString();
	}

	/**
	 * The Boolean is unboxed, so passing null throws. Passing false both unchecks the radio and
	 * disables the three texts and the rb_item child.
	 */
	public void setChecked(Boolean isChecked) {
		((RadioButton) findViewById(R.id.rrb_select_date)).setChecked(isChecked);
		findViewById(R.id.tv_day_of_week).setEnabled(isChecked);
		findViewById(R.id.tv_day_of_month).setEnabled(isChecked);
		findViewById(R.id.tv_month).setEnabled(isChecked);
		findViewById(R.id.rb_item).setEnabled(isChecked);
	}

	public void setOnRadionButtonCheckedListener(CompoundButton.OnCheckedChangeListener onCheckChangedListener) {
		((RadioButton) findViewById(R.id.rrb_select_date)).setOnCheckedChangeListener(onCheckChangedListener);
	}

	public void setOnViewClickedListener(View.OnClickListener onClickListener) {
		setOnClickListener(onClickListener);
	}

	/**
	 * The tag is stored on the inner radio button, not on this container.
	 */
	public Object getButtonTag() {
		return findViewById(R.id.rrb_select_date).getTag();
	}

	public void setButtonTag(Object tag) {
		findViewById(R.id.rrb_select_date).setTag(tag);
	}
}
