package com.renribex.mobile.ui.activities;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renribex.mobile.R;
import com.renribex.mobile.ui.adapters.THYFlightStatusTabsPagerAdapter;
import com.renribex.mobile.ui.interfaces.OnActionbarItemClickListener;

/**
 * Flight status search with one tab each for route, flight number and airport. The airport and
 * city selections put their own action bar up, so the tabs call setupActionBar when they return.
 */
public class ActTHYFlightStatus extends ActTHYSlidingMenu {
	private static final String TAG = ActTHYFlightStatus.class.getSimpleName();

	private OnActionbarItemClickListener actionbarItemClickListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_act_thy_flight_status);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		// The tabs get this activity and call setupActionBar and setActionbarItemClickListener on
		// it.
		viewPager.setAdapter(new THYFlightStatusTabsPagerAdapter(this, getSupportFragmentManager()));
		setupActionBar();
		highlightItem(TAG);
	}

	@Override
	protected void onResume() {
		super.onResume();
		highlightItem(TAG);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cleared in onStop and set again in onResume, so the highlight returns when the screen
		// comes back.
		unhighlightItem(TAG);
	}

	/**
	 * The action bar item opens whatever the current tab registered, the tracked flights list.
	 */
	public final void setupActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(R.layout.layout_actionbar_flight_status);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.getCustomView().findViewById(R.id.actionbar_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuDrawer.toggleMenu(true);
			}
		});
		actionBar.getCustomView().findViewById(R.id.actionbar_item).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is null until a tab registers one; until then a click does nothing.
				if (actionbarItemClickListener != null) {
					actionbarItemClickListener.onActionbarItemClick();
				}
			}
		});
	}

	/**
	 * Only one listener is kept; the last tab to register wins.
	 */
	public final void setActionbarItemClickListener(OnActionbarItemClickListener listener) {
		actionbarItemClickListener = listener;
	}
}
