/*
 * Hosts the missing-flight-processing fragment in a container and replaces the action bar with a
 * custom transparent view, whose icon acts as back and whose header shows a fixed title string.
 */
package com.renribex.mobile.ui.activities;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.ui.fragments.FragTHYMissingFlightProcess;

public class ActMissingFlightProcessing extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_act_missing_flight_processing);
		
		// The fragment is added only on a fresh start; after recreation the fragment manager
		// restores the existing one, so adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new FragTHYMissingFlightProcess()).commit();
		}
		
		ActionBar actionBar=getActionBar();
		actionBar.setCustomView(R.layout.layout_actionbar_transparent);
		// With only DISPLAY_SHOW_CUSTOM set, the standard home, title and logo are hidden, so the
		// custom view's icon and header stand in for them.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	
		ImageView	abIcon = (ImageView) actionBar.getCustomView().findViewById(R.id.actionbar_icon);
		abIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		
		MTSTextView titleView = (MTSTextView) actionBar.getCustomView().findViewById(R.id.ab_header);
		titleView.setText(getString(R.string.ms_menu_missing_flight_processing));
		
	}

}
