/*
 * Lists the ports saved under "favorites" with code, name, city and country, and opens an airport
 * selection screen in favourite edit mode. onCreate saves the action bar's current custom view and
 * installs this screen's own, and onResume installs it again. onStop puts the saved view back and
 * cancels network requests tagged with this class. Back and the logo both act as system back; edit
 * replaces this fragment with the selection screen and adds a back stack entry.
 */
package com.renribex.mobile.ui.fragments;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.AirportSelectionFlow;
import com.renribex.mobile.models.THYPort;
import com.renribex.mobile.util.SavedPorts;

import java.util.ArrayList;

public class FragTHYSettingsFavoriteAirports extends FragTHYBase implements View.OnClickListener {
    private static final String BACK_STACK_TAG = FragTHYSettingsFavoriteAirports.class.getSimpleName();
    private View rootView;
    /**
     * Custom view that was active when this screen was created; onStop puts it back.
     */
    private View actionBarView;
    private ActionBar actionBar;
    private ArrayList<THYPort> favoritePorts;
    private LinearLayout portsContainer;
    private MTSTextView headerName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getActivity().getActionBar();
        actionBarView = actionBar.getCustomView();
        setupActionBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupActionBar();

    }

    @Override
    public void onStop() {
        super.onStop();
        // restore the action bar that was shown before this screen
        actionBar.setCustomView(actionBarView);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // Cancels pending requests in the shared queue that are tagged with this class.
        MTSNetworkStack.getInstance().getRequestQueue().cancelAll(this.getClass());
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_frag_thysettings_favorite_airports, container, false);
        this.headerName = (MTSTextView) rootView.findViewById(R.id.port_header_name);
        this.portsContainer = (LinearLayout) rootView.findViewById(R.id.s_fav_ports_container);
        favoritePorts = SavedPorts.getInstance().getPorts("favorites");
        // Shows the number of favourites against a fixed 5 in the s_added format. Example: 3
        // favourites fills the format with 3 and 5.
        headerName.setText(String.format(getString(R.string.s_added), favoritePorts.size(), 5));
        for (THYPort port : favoritePorts) {

            // Inflated with no parent and then added to portsContainer a few lines below.
            LinearLayout portView = (LinearLayout) inflater.inflate(R.layout.favorite_port_item, null);
            MTSTextView portNameId = (MTSTextView) portView.findViewById(R.id.port_name);
            MTSTextView portLocationId = (MTSTextView) portView.findViewById(R.id.port_location);
            // The nearest-port icon is not shown in this list.
            portView.findViewById(R.id.iv_nearest_port_icon).setVisibility(View.GONE);
            portNameId.setText(port.getCode() + " - " + port.getName());
            portLocationId.setText(port.getCity() + " " + port.getCountry());
            portsContainer.addView(portView);
        }

        return rootView;
    }

    private void setupActionBar() {
        actionBar.setCustomView(R.layout.layout_actionbar_settings_fav_airports);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ImageView backButton = (ImageView) actionBar.getCustomView().findViewById(R.id.as_actionbar_back);
        ImageView logo = (ImageView) actionBar.getCustomView().findViewById(R.id.as_actionbar_icon);
        ImageView editButton = (ImageView) actionBar.getCustomView().findViewById(R.id.as_actionbar_edit);
        logo.setOnClickListener(this);
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.as_actionbar_back:
            // The back arrow and the logo share this case, both acting as system back.
            case R.id.as_actionbar_icon:
                getActivity().onBackPressed();
                break;
            case R.id.as_actionbar_edit:
                // Opens airport selection in the favourites flow with fav edit mode on.
                FragTHYAirportSelection newFragment = new FragTHYAirportSelectionBuilder()
                        .setFavEditMode(true)
                        .setAirportSelectionFlow(AirportSelectionFlow.FLIGHT_FAVORITES).build();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Removes this fragment, puts the selection screen into android.R.id.content and
                // records BACK_STACK_TAG, so back returns to this list.
                transaction.remove(this);
                transaction.replace(android.R.id.content, newFragment);
                transaction.addToBackStack(BACK_STACK_TAG);
                transaction.commit();
                break;
            default:
                break;
        }
    }
}
