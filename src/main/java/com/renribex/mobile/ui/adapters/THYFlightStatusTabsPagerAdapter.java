/*
 * Supplies the three pages of the flight status search: route, flight number and airport, in that
 * order. Each page is created by its fragment's newInstance factory, and each tab title comes from
 * a string resource read through the stored context.
 */
package com.renribex.mobile.ui.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renribex.mobile.R;
import com.renribex.mobile.ui.fragments.FragTHYFlightStatus;
import com.renribex.mobile.ui.fragments.FragTHYFlightStatusAirport;
import com.renribex.mobile.ui.fragments.FragTHYFlightStatusFlightNo;
import com.renribex.mobile.ui.fragments.FragTHYFlightStatusRoute;

public class THYFlightStatusTabsPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    public THYFlightStatusTabsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return FragTHYFlightStatusRoute.newInstance();
            case 1:
                return FragTHYFlightStatusFlightNo.newInstance();
            case 2:
                return FragTHYFlightStatusAirport.newInstance();
        }
        // Fallback for any index outside 0..2, which cannot be requested while getCount returns 3.
        return FragTHYFlightStatus.newInstance();
    }

    @Override
    public int getCount() {
        // Must match the number of cases in getItem and getPageTitle.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.fs_label_route);
            case 1:
                return context.getString(R.string.fs_label_flight_no);
            case 2:
                return context.getString(R.string.fs_label_airport);
        }
        // Out-of-range positions get an empty title instead of an exception.
        return "";
    }
}
