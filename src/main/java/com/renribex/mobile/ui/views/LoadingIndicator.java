/*
 * Inflates a loading layout and sets its label text from a styled attribute.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renribex.mobile.R;

public class LoadingIndicator extends LinearLayout {

	public LoadingIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Index 0 of LoadingIndicator gives the label, and index 7 may name another layout, with
		// loading_indicator as the fallback; the array is recycled once both are read.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingIndicator);

		String labelText = a.getString(0);

		LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		infalInflater.inflate(a.getResourceId(7,
				R.layout.loading_indicator), this, true);

		TextView labelView = (TextView) findViewById(R.id.tv_label);
		labelView.setText(labelText);

		a.recycle();
	}

	public LoadingIndicator(Context context) {
		super(context);
	}

}
