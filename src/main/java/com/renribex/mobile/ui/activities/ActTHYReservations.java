/*
 * Hosts one of three reservation screens in R.id.container, chosen from the launching intent's
 * extras. A pnrInfo extra selects a query detail fragment built from pnrInfo and its companion
 * extras. Otherwise a reservationDetail extra selects FragTHYMyTripsDetail with the last name, and
 * with neither a blank FragTHYReservationsQuery is shown. Fragments can also open the inherited
 * sliding menu through onToggleMenu.
 */
package com.renribex.mobile.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renribex.mobile.R;
import com.renribex.mobile.models.THYEftDetails;
import com.renribex.mobile.models.THYPnrInfo;
import com.renribex.mobile.models.THYRefundCancelPolicy;
import com.renribex.mobile.network.response.mytrips.THYResponseReservationDetail;
import com.renribex.mobile.ui.fragments.FragTHYMyTripsDetail;
import com.renribex.mobile.ui.fragments.FragTHYReservationsQuery;
import com.renribex.mobile.ui.interfaces.ToggleMenuListener;

public class ActTHYReservations extends ActTHYSlidingMenu implements ToggleMenuListener {

    private static final String TAG = ActTHYReservations.class.getSimpleName();

    /**
     * Builds the intent for the trip-detail branch; onCreate reads back the same two keys.
     */
    public static Intent newIntent(Context packageContext, THYResponseReservationDetail reservationDetail,
                                      String lastName) {


        Intent i = new Intent(packageContext, ActTHYReservations.class);
        i.putExtra("reservationDetail", reservationDetail);
        i.putExtra("lastName", lastName);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks this screen's entry in the sliding menu by its TAG.
        highlightItem(TAG);
        setContentView(R.layout.layout_act_baggage);
        Bundle extras = getIntent().getExtras();
        // Extras may be null; launching without any extras shows the plain query screen. The pnrInfo branch
        // takes precedence over reservationDetail.
        if (extras != null && extras.get("pnrInfo") != null) {
            // Every companion extra is read from the same bundle; a missing one comes back null
            // and is passed on as null.
            Fragment query = FragTHYReservationsQuery.createDetailFragment(extras.getParcelableArrayList("passengers"), extras.getParcelableArrayList("flights"), (THYPnrInfo) extras.getParcelable("pnrInfo"), (THYEftDetails) extras.getParcelable("eftDetails"), (THYRefundCancelPolicy) extras.getParcelable("refundCancelPolicy"), extras.getString("ticketAmount"), extras.getString("currency"));
            showFragment(query);

        } else if (getIntent().hasExtra("reservationDetail")) {
            // Reached only when pnrInfo is absent; lastName may be null if the intent was not
            // built with newIntent.
            FragTHYMyTripsDetail fragTHYMyTripsDetail = FragTHYMyTripsDetail.newInstance(
                    (THYResponseReservationDetail) getIntent().getParcelableExtra("reservationDetail"),
                    getIntent().getStringExtra("lastName"));
            showFragment(fragTHYMyTripsDetail);
        } else {
            setContentView(R.layout.layout_act_baggage);
            FragTHYReservationsQuery query = FragTHYReservationsQuery
                    .newInstance();
            showFragment(query);
        }
    }

    /**
     * replace removes whatever fragment the container holds, so only the chosen fragment remains.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                .commit();

    }

    /**
     * Toggles the menuDrawer inherited from ActTHYSlidingMenu.
     */
    @Override
    public final void onToggleMenu() {
        menuDrawer.toggleMenu(true);
    }
}
