/*
 * Hosts the lost baggage search under a custom action bar whose icon toggles the sliding menu.
 * This screen's menu item is highlighted on create and on each resume, and unhighlighted on stop.
 * The search fragment is added only on a fresh start. When onBaggageSearchResult reports a result,
 * the result fragment replaces the search in the same container and goes on the back stack, so
 * back shows the search again.
 */
package com.renribex.mobile.ui.activities;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;

import com.renribex.mobile.R;
import com.renribex.mobile.models.THYBaggage;
import com.renribex.mobile.models.THYBaggageOwner;
import com.renribex.mobile.models.THYFlightInfo;
import com.renribex.mobile.ui.fragments.FragTHYLostBaggage;
import com.renribex.mobile.ui.fragments.FragTHYLostBaggageResult;
import com.renribex.mobile.ui.interfaces.BaggageSearchResultListener;

import java.util.ArrayList;

/**
 * Lost baggage search. The search fragment reports its result here, and the result fragment is
 * pushed over it so that back returns to the search.
 */
public class ActTHYLostBaggage extends ActTHYSlidingMenu implements BaggageSearchResultListener {
	/**
	 * Used both as the menu item key for highlighting and as the back stack entry name.
	 */
	private static final String TAG = ActTHYLostBaggage.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_act_baggage);

		// The fragments show and fill the reference number box of this custom view.
		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(R.layout.layout_actionbar_baggage);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.getCustomView().findViewById(R.id.actionbar_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuDrawer.toggleMenu(true);
			}
		});

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.container, FragTHYLostBaggage.newInstance()).commit();
		}
		highlightItem(TAG);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Highlighted again on every resume, because onStop removes the highlight whenever this
		// screen stops.
		highlightItem(TAG);
	}

	@Override
	protected void onStop() {
		super.onStop();
		unhighlightItem(TAG);
	}

	@Override
	public final void onBaggageSearchResult(ArrayList<THYBaggage> baggageList, THYBaggageOwner baggageOwner, THYFlightInfo flightInfo,
			String lastName) {
		// addToBackStack keeps the search fragment, so popping the entry brings it back with its
		// state.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, FragTHYLostBaggageResult.newInstance(baggageList, baggageOwner, flightInfo, lastName))
				.addToBackStack(TAG).commit();
	}
}
