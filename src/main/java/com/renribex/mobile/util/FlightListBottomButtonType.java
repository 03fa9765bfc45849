package com.renribex.mobile.util;

import com.renribex.mobile.R;

/**
 * Bottom buttons the flight list can show, each with its title and background.
 */
public enum FlightListBottomButtonType {

	/**
	 * The background is a color resource (R.color), not a drawable.
	 */
	Continue(R.string.title_continue, R.color.c_00a8d6);

	private int titleResId;
	private int backgroundResId;

	private FlightListBottomButtonType(int titleResId, int backgroundResId) {
		this.titleResId = titleResId;
		this.backgroundResId = backgroundResId;
	}

	public final int getTitleResId() {
		return this.titleResId;
	}

	public final int getBackgroundResId() {
		return this.backgroundResId;
	}

}
