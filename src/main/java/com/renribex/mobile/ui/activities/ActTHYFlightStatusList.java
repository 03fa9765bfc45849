package com.renribex.mobile.ui.activities;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYFlightStatus;
import com.renribex.mobile.ui.fragments.FragTHYFlightStatus;
import com.renribex.mobile.ui.fragments.FragTHYFlightStatusList;

/**
 * Flights found by a route or airport search. The list fragment reads "flights", "isRoute" and
 * "isAirportDeparture" from this activity's intent; a picked flight is looked up again for the
 * day under "date" and opens its detail.
 */
public class ActTHYFlightStatusList extends THYBaseFragmentActivity implements FragTHYFlightStatusList.Callbacks {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_base_container);

		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(R.layout.layout_actionbar_transparent);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.getCustomView().findViewById(R.id.actionbar_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		((MTSTextView) actionBar.getCustomView().findViewById(R.id.ab_header)).setText(getIntent().getStringExtra("prettyDate"));

		// Only on first creation; after recreation the restored list stays.
		if (savedInstanceState == null) {
			// This list goes through the platform fragment manager rather than the support one, so
			// any lookup of it must use the same manager.
			getFragmentManager().beginTransaction().replace(R.id.frag_container_base, new FragTHYFlightStatusList()).commit();
		}
	}

	@Override
	public final void onFlightSelected(THYFlightStatus flightStatus) {
		// The lookup uses the raw "date" extra, while the header shows "prettyDate".
		FragTHYFlightStatus.searchFlightStatus(this, flightStatus, getIntent().getStringExtra("date"));
	}
}
