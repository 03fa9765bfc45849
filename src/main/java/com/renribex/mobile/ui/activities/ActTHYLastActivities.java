/*
 * Shows the hosted activities fragment under a transparent action bar whose icon acts as back. The
 * fragment is added only on a fresh start, because after recreation the fragment manager restores
 * the one already there.
 */
package com.renribex.mobile.ui.activities;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;

import com.renribex.mobile.R;
import com.renribex.mobile.ui.fragments.FragTHYLastActivities;

/**
 * The member's account activities, a paged list loaded by the hosted fragment.
 */
public class ActTHYLastActivities extends THYBaseFragmentActivity {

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

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.frag_container_base, new FragTHYLastActivities()).commit();
		}
	}
}
