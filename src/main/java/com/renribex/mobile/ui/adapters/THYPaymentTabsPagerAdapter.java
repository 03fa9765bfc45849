/*
 * Provides three payment tab fragments to a ViewPager. They are all built up front in the
 * constructor with indexes 0 to 2, and getItem returns those same instances.
 */
package com.renribex.mobile.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renribex.mobile.ui.fragments.FragTHYBookingPaymentTabs;
import com.renribex.mobile.ui.fragments.FragTHYBookingPaymentTabsBuilder;

import java.util.ArrayList;
import java.util.List;

public class THYPaymentTabsPagerAdapter extends FragmentStatePagerAdapter {

	private List<FragTHYBookingPaymentTabs> tabs = new ArrayList<FragTHYBookingPaymentTabs>(3);

	@Override
	public Fragment getItem(int position) {
		return getTab(position);
	}

	@Override
	public int getCount() {
		// Fixed at three, matching the tabs built in the constructor.
		return 3;
	}

	public THYPaymentTabsPagerAdapter(FragmentManager fm) {
		super(fm);
		for (int i = 0; i < 3; i++) {
			// Each tab's builder receives its own index, so tab i is configured for position i.
			tabs.add(new FragTHYBookingPaymentTabsBuilder(i).build());
		}
	}

	public final FragTHYBookingPaymentTabs getTab(int position) {
		return tabs.get(position);
	}
}
