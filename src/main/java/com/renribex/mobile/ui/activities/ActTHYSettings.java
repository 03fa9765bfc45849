/*
 * Hosts the settings fragment inside the sliding-menu activity and keeps this screen's menu entry
 * highlighted while it is shown. A new fragment is created on first launch, and after recreation
 * the one saved under "fragSettings" is restored. The fragment's back action toggles the menu
 * drawer.
 */
package com.renribex.mobile.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.renribex.mobile.R;
import com.renribex.mobile.ui.fragments.FragTHYSettings;

public class ActTHYSettings extends ActTHYSlidingMenu {
	
	private static final String TAG = ActTHYSettings.class.getSimpleName();
	
	private FragTHYSettings fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_act_thy_main);
		
		if (savedInstanceState != null) {
			fragment = (FragTHYSettings) getSupportFragmentManager().getFragment(savedInstanceState, "fragSettings");
			// The listener is reattached on both paths because it is not part of the saved
			// fragment state.
			fragment.setBackClickListener(settingsClickListener);
		} else {
			fragment = FragTHYSettings.newInstance();
			fragment.setBackClickListener(settingsClickListener);
		}
		
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();

		highlightItem(TAG);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The highlight is removed on stop and restored in onResume, so it follows whether this
		// screen is visible.
		unhighlightItem(TAG);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		highlightItem(TAG);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the same key that onCreate reads back after recreation.
		getSupportFragmentManager().putFragment(outState, "fragSettings", fragment);
	}

	private View.OnClickListener settingsClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			menuDrawer.toggleMenu(true);
		}
	};
	
}
