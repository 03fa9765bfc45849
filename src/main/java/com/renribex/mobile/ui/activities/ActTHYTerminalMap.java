/*
 * Shows one airport venue's terminal map in a full-screen layout below a custom transparent action
 * bar. The venue ID and display name arrive as intent extras written by createIntent. onCreate
 * starts an airport-and-map load that reports through two listeners. The first listener hands over
 * an initial view, which becomes the content and dismisses the loading dialog. The second hands
 * over the MapView, which is kept so back presses and teardown can reach it. onDestroy closes both
 * the map view and the database.
 */
package com.renribex.mobile.ui.activities;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvomex.sdk.maps.model.Airport;
import com.dorvomex.sdk.maps.model.AirportDatabase;
import com.dorvomex.sdk.maps.model.Floor;
import com.dorvomex.sdk.maps.model.Map;
import com.dorvomex.sdk.maps.model.Marker;
import com.dorvomex.sdk.maps.view.MapView;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.ui.dialogs.DialogLoading;

/**
 * Displays terminal maps using the DorvoMex SDK.
 */
public class ActTHYTerminalMap extends THYBaseFragmentActivity {

    /**
     * Created in onCreate and closed in onDestroy, then set to null so the close is skipped if
     * there is nothing left to close.
     */
    private AirportDatabase airportDatabase;
    /**
     * Set only by the load-completed callback and null until then, which is why onBackPressed and
     * onDestroy both check it.
     */
    MapView mapView;
    DialogLoading loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActionBar();
        actionBar.setCustomView(R.layout.layout_actionbar_transparent);
        actionBar.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        ImageView backButton = (ImageView) actionBar.getCustomView().findViewById(R.id.actionbar_back);
        ImageView actionbarIcon = (ImageView) actionBar.getCustomView().findViewById(R.id.actionbar_icon);
        // Both the back arrow and the icon go through onBackPressed, so the map view gets the
        // first chance to handle the press.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        actionbarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.c_00a8d6)));
        loadingDialog = new DialogLoading(this);

        Intent activityIntent = getIntent();
        final String venueId = activityIntent.getStringExtra("venueId");
        String venueName = activityIntent.getStringExtra("venueName");
        airportDatabase = new AirportDatabase();
        // The dialog stays up until the initial map view arrives in the callback below.
        loadingDialog.show();

        // setContentView is not called before this container is filled, so until the initial view
        // arrives only the loading dialog is shown.
        final RelativeLayout rl = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeParams.setMargins(0, getActionBar().getHeight(), 0, 0);
        rl.setLayoutParams(relativeParams);
        AirportDatabase.OnLoadAirportAndMapListeners listener = new AirportDatabase.OnLoadAirportAndMapListeners();
        listener.loadedInitialViewListener = new AirportDatabase.OnLoadedInitialViewListener() {
            @Override
            public void onLoadedInitialView(View initialView) {
                // An Android view that already has a parent cannot be added to another, so the
                // initial view is detached first if the SDK hands it over already attached.
                ViewGroup vg = (ViewGroup) initialView.getParent();
                if (vg != null) {
                    vg.removeView(initialView);
                }

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(0, getActionBar().getHeight(), 0, 0);
                rl.addView(initialView, layoutParams);
                setContentView(rl);
                loadingDialog.dismiss();
            }
        };

        listener.loadCompletedListener = new AirportDatabase.OnLoadCompletedListener() {
            @Override
            public void onLoadCompleted(Airport airport, Map map, MapView mapView, Floor floor, Marker marker) {
                //Enable positioning for the loaded airport.
                ActTHYTerminalMap.this.mapView = mapView;
                // Positioning needs both the map view and the airport; if either is null the map
                // still shows, but positioning is not turned on.
                if(ActTHYTerminalMap.this.mapView!=null && airport !=null){
                    ActTHYTerminalMap.this.mapView.setPositioningEnabled(airport, true);
                }
            }
        };

        // The second argument is null; results come back only through the two listeners set above.
        airportDatabase.loadAirportAndMap(venueId, null, listener);

        MTSTextView textView = (MTSTextView) getActionBar().getCustomView().findViewById(R.id.ab_header);
        textView.setText(venueName);
    }

    /**
     * The extra keys must match the ones onCreate reads back.
     */
    public static Intent createIntent(Context context, String venueId, String venueName) {
        return new Intent(context, ActTHYTerminalMap.class)
                .putExtra("venueId", venueId)
                .putExtra("venueName", venueName);
    }

    @Override
    public void onBackPressed() {
        // The map view handles the press first; the activity's default back handling runs only
        // when there is no map view yet or the map view returns false.
        if (mapView == null || !mapView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each resource is closed only if it exists, and nulling them afterwards keeps later back
        // presses from reaching a closed map view.
        if (mapView != null) {
            mapView.close();
        }
        if (airportDatabase != null) {
            airportDatabase.close();
        }
        airportDatabase = null;
        mapView = null;
    }
}
