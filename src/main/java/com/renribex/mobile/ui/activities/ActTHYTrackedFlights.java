/*
 * Shows the flights the user tracks, read from a stored list in shared preferences, and lets the
 * user remove some of them. Each row is tagged with its list index, and click handlers parse that
 * index back from the tag. In normal mode a tap opens that flight's status. Pressing edit swaps
 * each row's handler for one that marks or unmarks the row in pendingDeletions. Pressing OK stops
 * push observation for marked flights, saves the rest and rebuilds the rows, which restores the
 * normal handlers.
 */
package com.renribex.mobile.ui.activities;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.reflect.TypeToken;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYFlightStatus;
import com.renribex.mobile.ui.fragments.FragTHYFlightStatus;
import com.renribex.mobile.util.SharedPreferenceUtil;
import com.renribex.mobile.util.THYFlightPushEventUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ActTHYTrackedFlights extends ActTHYSlidingMenu implements View.OnClickListener {

    private ImageView editButton;
    private ImageView okButton;
    private LinearLayout warningLayout;
    private LinearLayout trackedFlightsContainer;
    /**
     * List order matches the row tags, so this list must only change together with a full
     * populateList rebuild.
     */
    ArrayList<THYFlightStatus> trackedFlights;
    /**
     * Row indices marked for removal while editing; recreated empty each time edit is pressed.
     */
    ArrayList<Integer> pendingDeletions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_act_thy_tracked_flights);

        // Retrieve stored list from SharedPreferences
        Type collectionType = new TypeToken<ArrayList<THYFlightStatus>>() {
        }.getType();
        // The Gson type token keeps the element type at runtime so the stored list comes back as
        // THYFlightStatus objects; a null result is replaced by an empty list on the next line.
        trackedFlights = (ArrayList<THYFlightStatus>) SharedPreferenceUtil.getInstance().getList(this, "tracked_flights", collectionType);
        trackedFlights = (trackedFlights == null) ? new ArrayList<THYFlightStatus>() : trackedFlights;
        pendingDeletions = new ArrayList<>();
        trackedFlightsContainer = (LinearLayout) findViewById(R.id.tracked_flights_container);
        warningLayout = (LinearLayout) findViewById(R.id.warning_layout);

        ActionBar ab = getActionBar();
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ab.setCustomView(R.layout.layout_actionbar_add_edit);
        View v = ab.getCustomView();
        // Layout click on back button
        RelativeLayout backButton = (RelativeLayout) v.findViewById(R.id.actionbar_back_button);
        backButton.setClickable(true);
        backButton.setOnClickListener(this);
        // Set the title for this page
        final MTSTextView abTitle = (MTSTextView) v.findViewById(R.id.actionbar_title);
        abTitle.setText(getString(R.string.tracked_flights_title));
        // Hide add button
        ImageView addButton = (ImageView) v.findViewById(R.id.actionbar_add);
        addButton.setVisibility(View.GONE);
        // Listener for edit button
        editButton = (ImageView) v.findViewById(R.id.actionbar_edit);
        editButton.setOnClickListener(this);
        okButton = (ImageView) v.findViewById(R.id.actionbar_ok);
        okButton.setOnClickListener(this);
        // The OK button is shown only while editing.
        okButton.setVisibility(View.GONE);
        populateList();
    }

    /**
     * Rebuilds every row from trackedFlights, so row tags and list indices match; it runs in
     * onCreate and again after deletions.
     */
    private void populateList() {
        warningLayout.setVisibility(View.GONE);
        if (trackedFlights.size() == 0) {
            // If there isn't any tracked flight entry, hide edit button
            editButton.setVisibility(View.GONE);
            ((MTSTextView) findViewById(R.id.no_tracked_flights_label)).setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.VISIBLE);
        }
        // Hide OK button
        okButton.setVisibility(View.GONE);
        // Clear previous entries from UI
        trackedFlightsContainer.removeAllViews();
        // Add tracked flights to the screen
        for (int i = 0; i < trackedFlights.size(); i++) {
            // Rows are inflated without a parent and appended in loop order, so container order
            // equals list order.
            LinearLayout flightItem = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_tracked_flight_item, null);
            // The tag carries the row's index, and handlers read the digits after the last
            // underscore; for example "saved_passenger_3" gives 3.
            flightItem.setTag("saved_passenger_" + i);
            flightItem.setClickable(true);
            flightItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tag = view.getTag().toString();
                    // The index comes from the clicked view's tag, not the loop variable, so the
                    // handler needs no captured counter.
                    int trackedFlightIndex = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
                    FragTHYFlightStatus.searchFlightStatus(ActTHYTrackedFlights.this, trackedFlights.get(trackedFlightIndex), trackedFlights.get(trackedFlightIndex).getDate());
                }
            });
            ImageView addDeleteIcon = (ImageView) flightItem.findViewById(R.id.tf_add_delete);
            // INVISIBLE keeps the icon's space in the row, so showing it in edit mode does not
            // shift the row's layout.
            addDeleteIcon.setVisibility(View.INVISIBLE);
            ((NetworkImageView) flightItem.findViewById(R.id.tf_airline_logo)).setImageUrl(trackedFlights.get(i).getAirline().getLogoUrl(), MTSNetworkStack.getInstance().getImageLoader());
            ((MTSTextView) flightItem.findViewById(R.id.tf_flight_code)).setText(trackedFlights.get(i).getFlightCode());
            ((MTSTextView) flightItem.findViewById(R.id.tf_departure_city)).setText(trackedFlights.get(i).getDepartureCityName());
            ((MTSTextView) flightItem.findViewById(R.id.tf_departure_time)).setText(trackedFlights.get(i).getScheduledDepartureTime());
            ((MTSTextView) flightItem.findViewById(R.id.tf_arrival_city)).setText(trackedFlights.get(i).getArrivalCityName());
            ((MTSTextView) flightItem.findViewById(R.id.tf_arrival_time)).setText(trackedFlights.get(i).getScheduledArrivalTime());
            trackedFlightsContainer.addView(flightItem);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back_button:
                onBackPressed();
                break;
            case R.id.actionbar_edit:
                // Edit mode reuses the existing rows, found by tag, and only swaps their click
                // handlers; no row is rebuilt until OK.
                editButton.setVisibility(View.GONE);
                okButton.setVisibility(View.VISIBLE);
                // Marks from an earlier edit session are dropped.
                pendingDeletions = new ArrayList<>();
                for (int i = 0; i < trackedFlights.size(); i++) {
                    LinearLayout flightItem = (LinearLayout) trackedFlightsContainer.findViewWithTag("saved_passenger_" + i);
                    flightItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tag = v.getTag().toString();
                            int trackedFlightIndex = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
                            View disableView = v.findViewById(R.id.disable_view);
                            ImageView addDeleteIcon = (ImageView) v.findViewById(R.id.tf_add_delete);
                            // The icon's tag holds the row state: "delete" means kept and "add"
                            // means marked. Tapping a kept row marks it, shows the disable view
                            // over it and records its index.
                            if (addDeleteIcon.getTag().equals("delete")) {
                                addDeleteIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_add));
                                addDeleteIcon.setTag("add");
                                disableView.setVisibility(View.VISIBLE);
                                pendingDeletions.add(trackedFlightIndex);
                            } else {
                                addDeleteIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete));
                                addDeleteIcon.setTag("delete");
                                disableView.setVisibility(View.GONE);
                                // indexOf finds the position of the boxed index, and remove(int)
                                // removes that position. For example, with [4, 1], unmarking 1
                                // finds position 1 and leaves [4]. Passing the int index to remove
                                // directly would instead drop whatever entry sits at that
                                // position.
                                pendingDeletions.remove(pendingDeletions.indexOf(trackedFlightIndex));
                            }
                        }
                    });

                    ImageView addDeleteIcon = (ImageView) flightItem.findViewById(R.id.tf_add_delete);
                    // Every row starts edit mode as kept, whatever icon state it had before.
                    addDeleteIcon.setTag("delete");
                    addDeleteIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete));
                    addDeleteIcon.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.actionbar_ok:
                // OK applies the marks and ends edit mode through populateList.
                deleteSelectedFlights();
                break;
        }
    }

    /**
     * Keeps, in order, the flights whose index is not marked, and stops push observation for each
     * marked one. For example, three flights with pendingDeletions [1] keep flights 0 and 2, which
     * become indices 0 and 1. The new list is saved under the key onCreate reads, then
     * populateList redraws the rows with fresh tags and normal handlers.
     */
    private void deleteSelectedFlights() {
        ArrayList<THYFlightStatus> updatedFlightList = new ArrayList<>();
        for (int i = 0; i < trackedFlights.size(); i++) {
            if (!pendingDeletions.contains(i)) {
                updatedFlightList.add(trackedFlights.get(i));
            } else {
                THYFlightStatus flightStatusToBeStopped = trackedFlights.get(i);
                THYFlightPushEventUtil.stopObservingFlight(getApplicationContext(), flightStatusToBeStopped);
            }
        }
        trackedFlights = updatedFlightList;
        SharedPreferenceUtil.getInstance().putObject(this, "tracked_flights", trackedFlights);
        populateList();
    }
}
