/*
 * Hosts the flight status detail fragment under a custom action bar. The bar's icon goes back, and
 * its item, relabelled, passes clicks to the listener set through setActionbarItemClickListener.
 * The fragment is created only on a fresh start, from the intent's flight list, date, airports and
 * nonTkFlight flag; after recreation the fragment manager restores it. Until a listener is set,
 * item clicks do nothing.
 */
package com.renribex.mobile.ui.activities;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renribex.mobile.R;
import com.renribex.mobile.models.THYFlightStatus;
import com.renribex.mobile.network.response.THYResponseAirportsList;
import com.renribex.mobile.ui.fragments.FragTHYFlightStatusDetail;
import com.renribex.mobile.ui.interfaces.OnActionbarItemClickListener;

import java.util.ArrayList;

/**
 * Detail of one flight's status. The hosted fragment registers the action bar item, which toggles
 * its overflow actions.
 */
public class ActTHYFlightStatusDetail extends THYBaseFragmentActivity {

	/**
	 * Null until set, and item clicks are ignored while it is null. The listener stays referenced
	 * here until another one replaces it.
	 */
	private OnActionbarItemClickListener actionbarItemClickListener;

	/**
	 * The fragment shows only the first flight of the list.
	 */
	public static Intent newIntent(Context context, ArrayList<THYFlightStatus> flightStatusList, String date, THYResponseAirportsList airports,
			boolean nonTkFlight) {
		// onCreate reads these keys back, so each must match exactly, including the spelling
		// nonTKflight.
		return new Intent(context, ActTHYFlightStatusDetail.class).putExtra("flightStatus", flightStatusList).putExtra("date", date)
				.putExtra("airports", airports).putExtra("nonTKflight", nonTkFlight);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_base_container);

		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(R.layout.layout_actionbar_flight_status);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.getCustomView().findViewById(R.id.actionbar_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// here the item toggles the flight's more actions, not the tracked flights list
		((TextView) actionBar.getCustomView().findViewById(R.id.actionbar_item)).setText(R.string.fs_more);
		actionBar.getCustomView().findViewById(R.id.actionbar_item).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (actionbarItemClickListener != null) {
					actionbarItemClickListener.onActionbarItemClick();
				}
			}
		});

		// Skipped on recreation, so a new fragment does not replace the restored one.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			ArrayList<THYFlightStatus> flightStatusList = intent.getParcelableArrayListExtra("flightStatus");
			THYResponseAirportsList airports = intent.getParcelableExtra("airports");
			// The date is read straight from the intent; a missing nonTKflight extra defaults to
			// false.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.frag_container_base, FragTHYFlightStatusDetail.newInstance(flightStatusList, intent.getStringExtra("date"),
							airports, intent.getBooleanExtra("nonTKflight", false)))
					.commit();
		}
	}

	public final void setActionbarItemClickListener(OnActionbarItemClickListener listener) {
		actionbarItemClickListener = listener;
	}
}
