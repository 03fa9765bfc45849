/*
 * Lists the airport venues reported by the maps SDK and opens the terminal map for a tapped venue.
 * All loading waits for the SDK's ready callback. That callback shows a loading dialog and asks a
 * short-lived AirportDatabase for the venue list. The result is moved onto the main thread, where
 * the list adapter is created on the first delivery and refilled on later ones. A tap passes the
 * venue's ID and name to ActTHYTerminalMap through its createIntent.
 */
package com.renribex.mobile.ui.activities;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorvomex.sdk.configuration.DorvoMex;
import com.dorvomex.sdk.maps.model.AirportDatabase;
import com.dorvomex.sdk.maps.model.VenueInfo;
import com.renribex.mobile.R;
import com.renribex.mobile.ui.dialogs.DialogLoading;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the airport venues whose terminal maps can be shown.
 */
public class ActTHYTerminalsList extends ActTHYSlidingMenu {

    ListView listView;
    DialogLoading loadingDialog10;
    ArrayAdapter<VenueInfo> venueAdapter;

    /**
     * With CLEAR_TOP, if this screen is already in the task, the activities above it are closed
     * instead of leaving them stacked over it.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ActTHYTerminalsList.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 for both animations switches off the transition, so the screen appears in
        // place.
        overridePendingTransition(0, 0);
        setContentView(R.layout.layout_act_terminals_list);
        ActionBar actionBar = getActionBar();
        actionBar.setCustomView(R.layout.layout_actionbar_main);
        actionBar.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        ImageView navigationIcon = (ImageView) actionBar.getCustomView().findViewById(R.id.actionbar_main_icon);
        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The main icon opens or closes the sliding menu drawer inherited from the parent
                // class.
                menuDrawer.toggleMenu(true);
            }
        });
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.c_00a8d6)));

        loadingDialog10 = new DialogLoading(this);

        listView = (ListView) findViewById(R.id.listview_terminal_maps);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are the VenueInfo objects the adapter was built with, so the cast matches
                // the adapter's contents.
                VenueInfo venueInfo = (VenueInfo) parent.getItemAtPosition(position);

                Intent intent = ActTHYTerminalMap.createIntent(ActTHYTerminalsList.this, venueInfo.getVenueId(), venueInfo.getName());
                startActivity(intent);
            }
        });

        // Venues can only be listed once the DorvoMex SDK reports ready, so all loading waits for
        // this callback.
        DorvoMex.registerOnReadyListener(new DorvoMex.OnReadyListener() {
            @Override
            public void onReady() {
                loadingDialog10.show();
                final AirportDatabase airportDatabase = new AirportDatabase();
                AirportDatabase.OnListAirportsListener fileListingListener = new AirportDatabase.OnListAirportsListener() {
                    @Override
                    public void onListAirports(final VenueInfo[] venuesInfo) {
                        // The listing callback is not assumed to run on the main thread, so all
                        // view and adapter changes are posted to the main looper.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // The first result builds the adapter around a mutable ArrayList
                                // copy, because ArrayAdapter's clear and addAll throw on the
                                // fixed-size list that Arrays.asList returns. Later deliveries
                                // replace the contents in place, and setNotifyOnChange makes those
                                // calls refresh the list.
                                if (venueAdapter == null) {
                                    venueAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.terminals_list_item, R.id.tv_terminal_map_item, new ArrayList<>(Arrays.asList(venuesInfo)));
                                    venueAdapter.setNotifyOnChange(true);
                                    listView.setAdapter(venueAdapter);
                                } else {
                                    venueAdapter.clear();
                                    venueAdapter.addAll(venuesInfo);
                                }
                                loadingDialog10.dismiss();
                            }
                        };
                        mainHandler.post(myRunnable);
                        // The database is closed right after posting; the posted runnable uses
                        // only the captured venue array, not the database.
                        airportDatabase.close();
                    }
                };
                // The second argument is null; the venue list comes back only through the listener
                // above.
                airportDatabase.listAirports(fileListingListener, null);
            }
        });
    }
}
