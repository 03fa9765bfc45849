package com.renribex.mobile.ui.fragments;

import android.app.Activity;
import android.app.ListFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.renribex.mobile.R;
import com.renribex.mobile.models.THYFlightStatus;
import com.renribex.mobile.ui.adapters.THYFlightStatusListAdapterAirport;
import com.renribex.mobile.ui.adapters.THYFlightStatusListAdapterRoute;

import java.util.ArrayList;

/**
 * A list fragment showing flight status results.
 * <p/>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */
public class FragTHYFlightStatusList extends ListFragment {

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface Callbacks {
        /**
         * Callback for when a flight has been selected.
         */
        void onFlightSelected(THYFlightStatus flightStatus);
    }

    /**
     * A dummy implementation of the {@link Callbacks} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static Callbacks dummyCallbacks = new NoOpFlightStatusCallbacks();
    /**
     * The serialization (saved instance state) Bundle key representing the
     * activated item position.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";
    /**
     * The fragment's current callback object, which is notified of list item
     * clicks.
     */
    private Callbacks mCallbacks = dummyCallbacks;
    /**
     * The current activated item position.
     */
    private int mActivatedPosition = ListView.INVALID_POSITION;

    /**
     * Filled from the host activity's intent extras, not from fragment arguments; stays null when
     * the intent carries no extras.
     */
    private ArrayList<THYFlightStatus> flights;
    private boolean isRoute;
    private boolean isAirportDeparture;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public FragTHYFlightStatusList() {
    }

    /**
     * Picks the adapter once at creation: the route layout when the search was by route, otherwise
     * the airport layout, which is told whether it lists departures.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getActivity().getIntent().getExtras();
        // When the bundle is empty, flights stays null and both flags stay false, so the airport
        // adapter is built with a null list.
        if (bundle != null && bundle.size() > 0) {
            flights = bundle.getParcelableArrayList("flights");
            isRoute = bundle.getBoolean("isRoute");
            isAirportDeparture = bundle.getBoolean("isAirportDeparture", false);
        }

        if (isRoute)
            setListAdapter(new THYFlightStatusListAdapterRoute(getActivity(), flights));
        else
            setListAdapter(new THYFlightStatusListAdapterAirport(getActivity(), flights, isAirportDeparture));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Restores the checked row only when a position was saved; onSaveInstanceState skips the
        // key for INVALID_POSITION, so that branch runs only if another writer stored it.
        super.onViewCreated(view, savedInstanceState);

        // Restore the previously serialized activated item position.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            int pos = savedInstanceState.getInt(STATE_ACTIVATED_POSITION);
            if (pos == ListView.INVALID_POSITION)
                getListView().setItemChecked(mActivatedPosition, false);
            else
                getListView().setItemChecked(pos, true);
            mActivatedPosition = pos;
        }
        // Draws one-pixel dividers in the colour resource used for list separators.
        getListView().setDivider(new ColorDrawable(this.getResources().getColor(R.color.c_959595)));
        getListView().setDividerHeight(1);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            // Fails fast at attach time, so a host without the callbacks breaks here rather than
            // on the first click.
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = dummyCallbacks;
    }

    /**
     * The list position is used directly as an index into flights, so the adapter must show
     * flights in the same order with no extra rows.
     */
    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);

        // pass the selected flight to the callbacks
        mCallbacks.onFlightSelected(flights.get(position));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }
    }
}
