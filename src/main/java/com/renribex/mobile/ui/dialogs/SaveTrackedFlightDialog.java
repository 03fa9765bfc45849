/*
 * Lets the user make room for a newly tracked flight by marking already saved flights for removal.
 * The constructor reads the saved list from shared preferences under "tracked_flights" and adds
 * one row per entry; clicking a row toggles its index in selectedIndexes. updateSaveButton
 * attaches the save listener only while at least one index is marked. Saving writes back the
 * unmarked flights plus the new one, while the don't-save button dismisses without writing
 * anything.
 */
package com.renribex.mobile.ui.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.reflect.TypeToken;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYFlightStatus;
import com.renribex.mobile.util.SharedPreferenceUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SaveTrackedFlightDialog extends DialogTHYFullscreenAnimated {

    private LinearLayout savedFlightsLayout;
    private LinearLayout savedFlightsContainer;
    private MTSTextView dontSaveButton;
    private MTSTextView saveButton;
    /**
     * Holds the saved list as loaded. Row tags and selectedIndexes refer to positions in it, so it
     * is replaced only on save, just before dismissal.
     */
    ArrayList<THYFlightStatus> trackedFlights;
    /**
     * Positions of the rows currently marked for removal. Each position appears at most once,
     * because a row adds it on one click and removes it on the next.
     */
    ArrayList<Integer> selectedIndexes;
    THYFlightStatus flightStatus;

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rebuilds the list instead of removing in place, so removals don't shift the
            // positions the remaining indexes point at. With three saved flights and index 1
            // marked, flights 0 and 2 are kept and the new flight becomes the third entry.
            ArrayList<THYFlightStatus> tempList = new ArrayList<>();
            for (int i = 0; i < trackedFlights.size(); i++) {
                if (!selectedIndexes.contains(i)) {
                    tempList.add(trackedFlights.get(i));
                }
            }
            trackedFlights = tempList;
            trackedFlights.add(flightStatus);
            // Overwrites the stored list with the filtered one, under the same key the constructor
            // reads.
            SharedPreferenceUtil.getInstance().putObject(getContext(), "tracked_flights", trackedFlights);
            Toast.makeText(getContext(), getContext().getString(R.string.tracked_flights_updated), Toast.LENGTH_SHORT).show();
            dismiss();
        }
    };

    private View.OnClickListener dontSaveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public SaveTrackedFlightDialog(Context context, THYFlightStatus flightStatus) {
        super(context);
        setContentView(R.layout.layout_save_tracked_flight);
        this.flightStatus = flightStatus;

        Type listType = new TypeToken<ArrayList<THYFlightStatus>>() {
        }.getType();
        // The loop below calls size() on this result, so getList must return a non-null list.
        trackedFlights = (ArrayList<THYFlightStatus>) SharedPreferenceUtil.getInstance().getList(getContext(), "tracked_flights", listType);

        savedFlightsLayout = (LinearLayout) findViewById(R.id.saved_flights_layout);
        savedFlightsContainer = (LinearLayout) findViewById(R.id.saved_flights_container);
        dontSaveButton = (MTSTextView) findViewById(R.id.dont_save_button);
        saveButton = (MTSTextView) findViewById(R.id.save_button);
        selectedIndexes = new ArrayList<>();

        savedFlightsContainer.removeAllViews();
        // Save starts with no listener and the c_1600a8d6 color, which updateSaveButton also uses
        // when nothing is marked. With an empty saved list no row exists, so save can never be
        // enabled.
        saveButton.setOnClickListener(null);
        saveButton.setTextColor(getContext().getResources().getColor(R.color.c_1600a8d6));
        dontSaveButton.setOnClickListener(dontSaveListener);

        for (int i = 0; i < trackedFlights.size(); i++) {
            LinearLayout flight = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_tracked_flight_item, null);
            // The tag carries the row's position. For example, "saved_tracked_flight_2" is parsed
            // back to 2 by the click handler.
            flight.setTag("saved_tracked_flight_" + String.valueOf(i));
            flight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = v.getTag().toString();
                    // the item index follows the last '_' of the tag
                    int index = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
                    View disableView = v.findViewById(R.id.disable_view);
                    ImageView addDeleteButton = (ImageView) v.findViewById(R.id.tf_add_delete);
                    // The button tag tracks the row's state: "delete" means kept, and "add" means
                    // marked for removal with the disable overlay shown. Each click flips between
                    // the two and keeps selectedIndexes in step.
                    if (addDeleteButton.getTag().equals("delete")) {
                        addDeleteButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_add));
                        addDeleteButton.setTag("add");
                        disableView.setVisibility(View.VISIBLE);
                        selectedIndexes.add(index);
                    } else {
                        addDeleteButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_delete));
                        addDeleteButton.setTag("delete");
                        disableView.setVisibility(View.GONE);
                        // indexOf finds where the boxed index sits in the list, because
                        // remove(int) deletes by position. Passing index directly would remove
                        // whatever entry happens to sit at that position.
                        selectedIndexes.remove(selectedIndexes.indexOf(index));
                    }
                    updateSaveButton();
                }
            });
            ImageView addDeleteButton = (ImageView) flight.findViewById(R.id.tf_add_delete);
            // Every row starts in the kept state, matching the empty selectedIndexes.
            addDeleteButton.setTag("delete");
            addDeleteButton.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_delete));
            addDeleteButton.setVisibility(View.VISIBLE);
            NetworkImageView image = (NetworkImageView) flight.findViewById(R.id.tf_airline_logo);
            image.setImageUrl(trackedFlights.get(i).getAirline().getLogoUrl(), MTSNetworkStack.getInstance().getImageLoader());
            MTSTextView flightCode = (MTSTextView) flight.findViewById(R.id.tf_flight_code);
            flightCode.setText(trackedFlights.get(i).getFlightCode());
            MTSTextView departureCityName = (MTSTextView) flight.findViewById(R.id.tf_departure_city);
            departureCityName.setText(trackedFlights.get(i).getDepartureCityName());
            MTSTextView scheduledDepartureTime = (MTSTextView) flight.findViewById(R.id.tf_departure_time);
            scheduledDepartureTime.setText(trackedFlights.get(i).getScheduledDepartureTime());
            MTSTextView arrivalCityName = (MTSTextView) flight.findViewById(R.id.tf_arrival_city);
            arrivalCityName.setText(trackedFlights.get(i).getArrivalCityName());
            MTSTextView scheduledArrivalTime = (MTSTextView) flight.findViewById(R.id.tf_arrival_time);
            scheduledArrivalTime.setText(trackedFlights.get(i).getScheduledArrivalTime());
            View dividerView = flight.findViewById(R.id.divider_view);
            // Only the last row's divider is hidden.
            if (i == trackedFlights.size() - 1) {
                dividerView.setVisibility(View.GONE);
            }
            savedFlightsContainer.addView(flight);
        }
        savedFlightsLayout.setVisibility(View.VISIBLE);
    }

    final void updateSaveButton() {
        // Runs after every toggle. Any marked row attaches saveListener and the c_00a8d6 color; no
        // marked rows detach it and restore c_1600a8d6, so clicking save does nothing until
        // something is marked.
        if (selectedIndexes.size() > 0) {
            saveButton.setOnClickListener(saveListener);
            saveButton.setTextColor(getContext().getResources().getColor(R.color.c_00a8d6));
        } else {
            saveButton.setOnClickListener(null);
            saveButton.setTextColor(getContext().getResources().getColor(R.color.c_1600a8d6));
        }
    }
}
