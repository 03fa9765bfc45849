/*
 * Counter with minus and plus image buttons, plus a title and subtitle read from styled attributes
 * 0 and 1. Both click listeners change the shared count field only when their flag allows, then
 * call updateButtons, which redraws both buttons and the count text. setAddEnabled,
 * setRemoveEnabled and setCount go through updateButtons in the same way. The buttons are never
 * disabled as views, so clicks always arrive and the flags alone gate the count.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;

public class PassengerControllerView extends RelativeLayout {

	/**
	 * Starts at 0; package-private, as are addEnabled and updateButtons.
	 */
	int count;
	boolean addEnabled = true;
	private boolean removeEnabled = true;

	private final OnClickListener removeClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// The minus click respects removeEnabled, and a count of 0 also stops the decrement.
			if (removeEnabled && count > 0) count--;
			updateButtons();
		}
	};

	private final OnClickListener addClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// No maximum is checked; the count is capped only while the host keeps addEnabled off.
			if (addEnabled) count++;
			updateButtons();
		}
	};

	private ImageView removeButton;
	private ImageView addButton;
	private MTSTextView countView;
	private MTSTextView titleView;
	private MTSTextView subtitleView;

	public PassengerControllerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PassengerControllerView);

		LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		infalInflater.inflate(R.layout.layout_view_passenger_controller, this);

		removeButton = (ImageView) findViewById(R.id.iv_button_remove_passenger);
		removeButton.setOnClickListener(removeClickListener);

		addButton = (ImageView) findViewById(R.id.iv_button_add_passenger);
		addButton.setOnClickListener(addClickListener);

		countView = (MTSTextView) findViewById(R.id.tv_count_passenger);

		titleView = (MTSTextView) findViewById(R.id.tv_title_passenger);
		titleView.setText(a.getString(0));

		subtitleView = (MTSTextView) findViewById(R.id.tv_subtitle_passenger);
		subtitleView.setText(a.getString(1));

		a.recycle();

		// Run once the views exist, so the initial icons and count text match the starting state.
		updateButtons();
	}

	final void updateButtons() {

		if (removeEnabled) {
			removeButton.setImageResource(R.drawable.minus);
			removeButton.setAlpha(1f);
		} else {
			removeButton.setImageResource(R.drawable.minus_disabled);
			removeButton.setAlpha(0.4f);
		}

		if (addEnabled) {
			addButton.setImageResource(R.drawable.pplus);
			addButton.setAlpha(1f);
		} else {
			addButton.setImageResource(R.drawable.plus_disabled);
			addButton.setAlpha(0.4f);
		}


		// This check runs last, so for the minus button it decides the final image and alpha: a
		// count of 0 shows it dimmed and any other count shows it active, whatever removeEnabled
		// drew above.
		if (count == 0) {
			removeButton.setImageResource(R.drawable.minus_disabled);
			removeButton.setAlpha(0.4f);
		} else {
			removeButton.setImageResource(R.drawable.minus);
			removeButton.setAlpha(1f);
		}

		countView.setText(count + "");
	}


	public void setAddEnabled(boolean addEnabled) {
		this.addEnabled = addEnabled;
		updateButtons();
	}

	public void setRemoveEnabled(boolean removeEnabled) {
		this.removeEnabled = removeEnabled;
		updateButtons();
	}

	public int getCount() {
		return count;
	}

	/**
	 * Accepts any int without a range check and redraws; the minus click still refuses to go below
	 * 0.
	 */
	public void setCount(int count) {
		this.count = count;
		updateButtons();
	}

}
