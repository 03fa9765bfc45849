/*
 * Shows a list of airports for choosing a departure or arrival, with search, a nearest-airports
 * section and a favourite-edit mode. The @Arg fields decide the action bar layout in onCreate, and
 * they decide in initViews whether the list must first be fetched. The fetch and the
 * nearest-airports lookup are tagged with this class, and their listeners fill the shared
 * portsAdapter and swap the progress views for the list. A tapped port is checked against the port
 * already chosen for the other leg. The back stack is then popped and the choice goes both to a
 * listener found among the other fragments and over EventBus; leaving the screen inside the flight
 * status activity posts a cancellation instead.
 */
package com.renribex.mobile.ui.fragments;

import android.Manifest;
import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.canelmas.let.AskPermission;
import com.canelmas.let.DeniedPermission;
import com.canelmas.let.RuntimePermissionRequest;
import com.google.android.gms.maps.model.LatLng;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.lorberix.mea.android.utils.MTSListUtils;
import com.renribex.mobile.R;
import com.renribex.mobile.events.PortSelectedEvent;
import com.renribex.mobile.events.PortSelectionCancelledEvent;
import com.renribex.mobile.models.AirportSelectionFlow;
import com.renribex.mobile.models.THYPort;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.response.THYResponseAirportsList;
import com.renribex.mobile.network.response.THYResponseNearestAirportList;
import com.renribex.mobile.ui.activities.ActTHYFlightStatus;
import com.renribex.mobile.ui.adapters.THYPortsAdapter;
import com.renribex.mobile.ui.interfaces.PortSelectionListener;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.FlightType;
import com.renribex.mobile.util.LocationUtil;
import com.renribex.mobile.util.SearchUtil;
import com.renribex.mobile.util.THYAirportsUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@FragmentWithArgs
public class FragTHYAirportSelection extends THYBaseFragment implements View.OnClickListener {

    @BindView(R.id.airport_list_view)
    ListView listview;

    @BindView(R.id.progress_text_fl_domestic)
    MTSTextView progressText;

    @BindView(R.id.pb_flight_list_domestic)
    ImageView progressBar;

    /**
     * Starts empty rather than null; it is replaced by an argument or by the departures response,
     * and it is the base list that search filters.
     */
    @Arg(required = false)
    ArrayList<THYPort> portList = new ArrayList<>();

    /**
     * The port already chosen for departure; when an arrival is being picked, the new port must
     * differ from it in airport and in city, and its label is shown in the action bar.
     */
    @Arg(required = false)
    THYPort departurePort;

    /**
     * The port already chosen for arrival; when a departure is being picked, the new port must
     * differ from it in airport and in city.
     */
    @Arg(required = false)
    THYPort arrivalPort;

    @Arg(required = false)
    String infoMessage;

    @BindView(R.id.airpot_selection_textview_info)
    TextView textViewInfo;

    SearchView searchView;
    MenuItem searchMenuItem;

    THYPortsAdapter portsAdapter;

    /**
     * Decides which opposite port a click is checked against, which label the action bar shows,
     * and is passed on with the selection.
     */
    @Arg(required = false)
    FlightType flightType = FlightType.DEPARTURE;

    /**
     * In favourite-edit mode the settings action bar is used, no nearest airports are loaded and
     * no click or long-click listeners are set on the list.
     */
    @Arg(required = false)
    boolean favEditMode = false;

    @Arg(required = false)
    boolean blueTheme = false;

    /**
     * Read only in initViews, to pick the list type when portList is null or empty, so it must be
     * given whenever no port list is passed.
     */
    @Arg(required = false)
    AirportSelectionFlow airportSelectionFlow;

    /**
     * Found in onAttach and may stay null, so every call on it is guarded.
     */
    private PortSelectionListener portSelectionListener;

    /**
     * Default layout; onCreate replaces it for favourite-edit mode or the blue theme before
     * setupActionBar uses it.
     */
    private int actionBarLayoutId = R.layout.layout_actionbar_airport_selection;

    private ActionBar actionBar;
    /**
     * The custom view the activity showed before this fragment replaced it; onStop puts it back
     * outside the flight status activity.
     */
    private View defaultActionBarView;

    /**
     * A null departureAirports shows the server message, if any, and leaves the progress views
     * showing. Otherwise the list replaces portList, search is enabled now that there is data to
     * filter, and the list is shown.
     */
    private MTSBaseRequest.MTSResponseListener<THYResponseAirportsList> departuresResponseListener = new MTSBaseRequest.MTSResponseListener<THYResponseAirportsList>() {
        @Override
        public void onResponse(THYResponseAirportsList response) {
            if (response.departureAirports == null) {
                if (response.message != null) {
                    Toast.makeText(getActivity(), response.message, Toast.LENGTH_SHORT).show();
                }
            } else {
                portList = response.departureAirports;
                portsAdapter.setPorts(portList);
                portsAdapter.notifyDataSetChanged();
                if (searchMenuItem != null) {
                    searchMenuItem.setEnabled(true);
                }
                progressBar.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * The adapter gets the nearest airports only when there is no message and the list is
     * non-empty, but the progress views are hidden and the list shown in every case.
     */
    private MTSBaseRequest.MTSResponseListener<THYResponseNearestAirportList> nearestAirportsResponseListener = new MTSBaseRequest.MTSResponseListener<THYResponseNearestAirportList>() {
        @Override
        public void onResponse(THYResponseNearestAirportList response) {
            if (response.message == null &&
                    response.nearestAirports != null &&
                    response.nearestAirports.size() > 0) {
                portsAdapter.setAllPorts(response.nearestAirports);
            }
            portsAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Shared by both requests; it hides the progress views and shows the error but leaves the
     * list's visibility unchanged, so after a failed airports fetch the list stays hidden.
     */
    private MTSBaseRequest.MTSErrorListener errorListener = new MTSBaseRequest.MTSErrorListener() {

        @Override
        public void onError(MTSError error) {
            portsAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            Toast.makeText(getActivity(), error.message, Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected final int getLayoutId() {
        return R.layout.layout_frag_thy_airport_selection;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Taken in onAttach because setupActionBar in onCreate and onStop both use it; the current
        // custom view is saved before it is replaced.
        actionBar = getActivity().getActionBar();
        defaultActionBarView = actionBar.getCustomView();

        try {
            // The listener is the fragment tagged FragBooking, or failing that the first
            // FragTHYFlightStatusAirport in the manager. If the fragment found does not implement
            // PortSelectionListener, the cast throws, the exception is caught and the listener
            // stays null.
            portSelectionListener = (PortSelectionListener) getFragmentManager().findFragmentByTag("FragBooking");

            if (portSelectionListener == null) {
                for (Fragment f : getFragmentManager().getFragments()) {
                    if (f instanceof FragTHYFlightStatusAirport) {
                        portSelectionListener = (PortSelectionListener) f;
                        break;
                    }
                }

            }
        } catch (ClassCastException e) {
            FragTHYAirportSelection.class.getName();
            new StringBuilder().append("Fragment does not implement listener - ").append(e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Favourite-edit mode takes priority when both it and blueTheme are set.
        if (favEditMode) {
            actionBarLayoutId = R.layout.layout_actionbar_settings_fav_airports;
        } else if (blueTheme) {
            actionBarLayoutId = R.layout.layout_actionbar_airport_selection_blue;
        }

        setupActionBar();
        askLocationPermission();
    }

    @Override
    protected final void initViews(View rootView) {
        // The progress views are hidden by default and shown only while the airport list is being
        // fetched.
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);

        // A port list passed as an argument is used as it is; only a null or empty one triggers a
        // request, tagged with this class so onDestroyView can cancel it.
        if (MTSListUtils.isNullOrEmpty(portList)) {
            RequestManager.requestAirports(getActivity(), departuresResponseListener, errorListener, airportSelectionFlow.getAirportsListType(), FragTHYAirportSelection.class);

            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        }

        // onResume loads nearest airports again each time the fragment resumes.
        if (!favEditMode) {
            // call nearest airports
            loadNearestAirports();

            // Section headers are ignored, and a tap while an item is expanded only collapses it.
            // Otherwise a port equal to the opposite port, or one in the same city, is rejected
            // with a dialog. For example, choosing an arrival at a different airport in the
            // departure's city stops at the city check.
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                    if (!portsAdapter.isSectionHeaderPosition(position)) {

                        if (portsAdapter.isExpanded()) {
                            portsAdapter.resetExpansion();
                            portsAdapter.notifyDataSetChanged();
                            return;
                        }

                        THYPort selectedPort = (THYPort) parent.getItemAtPosition(position);
                        if (flightType == FlightType.ARRIVAL && departurePort != null) {
                            // if departure-arrival airports are same
                            if (departurePort.equals(selectedPort)) {
                                ErrorDialogUtil.showErrorDialog(getActivity(), getString(R.string.departure_and_arrival_airports_cannot_be_same));
                                return;
                            } else if (departurePort.getCity().equals(selectedPort.getCity())) {
                                ErrorDialogUtil.showErrorDialog(getActivity(), getString(R.string.departure_and_arrival_cities_cannot_be_same));
                                return;
                            }
                        }

                        if (flightType == FlightType.DEPARTURE && arrivalPort != null) {
                            // if departure-arrival airports are same
                            if (arrivalPort.equals(selectedPort)) {
                                ErrorDialogUtil.showErrorDialog(getActivity(), getString(R.string.departure_and_arrival_airports_cannot_be_same));
                                return;
                            } else if (arrivalPort.getCity().equals(selectedPort.getCity())) {
                                ErrorDialogUtil.showErrorDialog(getActivity(), getString(R.string.departure_and_arrival_cities_cannot_be_same));
                                return;
                            }
                        }

                        // Only a port that passed the checks gets here: the screen is popped, the
                        // selection is sent out, and then the port is recorded as searched in the
                        // adapter.
                        getFragmentManager().popBackStack();
                        notifyPortSelected(flightType, (THYPort) parent.getItemAtPosition(position));
                        portsAdapter.addSearched((THYPort) parent.getItemAtPosition(position));
                    }
                }
            });
            // Returning true consumes the long press, so no click is delivered after the item
            // expands.
            listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
                    portsAdapter.notifyDataSetChanged();
                    portsAdapter.expandItem(itemView, position);
                    return true;
                }
            });
        }

        textViewInfo.setText(infoMessage);
        // The info banner is hidden when the message is null or empty.
        textViewInfo.setVisibility(TextUtils.isEmpty(infoMessage) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupActionBar();
        // A new adapter is built from the current portList on every resume and replaces the
        // previous one; the response and search listeners act on whichever adapter the field
        // holds.
        portsAdapter = new THYPortsAdapter(getActivity(), portList, favEditMode);
        listview.setAdapter(portsAdapter);
        if (!favEditMode) {
            loadNearestAirports();
        }
    }

    @Override
    public void onPause() {
        // Collapsing the search view calls onMenuItemActionCollapse, which turns favourite mode
        // back on before the fragment pauses.
        if (searchMenuItem != null) {
            searchMenuItem.collapseActionView();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        // Inside the flight status activity, leaving this screen counts as a cancellation, sent to
        // the listener and over EventBus. Elsewhere the action bar gets back the view saved in
        // onAttach.
        if (getActivity() instanceof ActTHYFlightStatus) {
            if (portSelectionListener != null) {
                portSelectionListener.onPortSelectionCancelled();
            }
            PortSelectionCancelledEvent cancelledEvent = new PortSelectionCancelledEvent();
            EventBus.getDefault().post(cancelledEvent);
        } else {
            actionBar.setCustomView(defaultActionBarView);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Requests tagged with this class are cancelled when the view is destroyed, before
        // super.onDestroyView unbinds the views, so their listeners never reach null views.
        MTSNetworkStack.getInstance().getRequestQueue().cancelAll(FragTHYAirportSelection.class);
        super.onDestroyView();
    }

    /**
     * Uses the last known location instead of waiting for a new fix; results go to
     * nearestAirportsResponseListener and failures to errorListener.
     */
    private void loadNearestAirports() {
        LatLng latLng = LocationUtil.getLastKnownLatLng(getActivity());

        // A request is sent only when a location is known; getLastKnownLatLng returns (0, 0) when
        // none is, and then no request is sent and the list is left unchanged.
        if (latLng.latitude != 0 || latLng.longitude != 0) {
            RequestManager.requestNearestAirports(getActivity(), nearestAirportsResponseListener, errorListener, FragTHYAirportSelection.class, latLng.latitude, latLng.longitude);
        }
    }

    // The permission request itself is woven around this call by the Let aspect.
    @AskPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    private void askLocationPermission() {

    }

    /**
     * Initialize tool bar
     */
    private void setupActionBar() {
        // Relies on actionBar from onAttach. The icon view is null-checked because a layout may
        // not have it, while the back view is used without a check in all three layouts.
        actionBar.setCustomView(actionBarLayoutId);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        setHasOptionsMenu(true);
        ImageView back = (ImageView) actionBar.getCustomView().findViewById(R.id.as_actionbar_back);
        ImageView icon = (ImageView) actionBar.getCustomView().findViewById(R.id.as_actionbar_icon);
        if (icon != null) {
            icon.setOnClickListener(this);
        }
        back.setOnClickListener(this);
        // In favourite-edit mode the edit button is hidden. Otherwise departures hide the
        // departure code container, and arrivals show the chosen departure's label in it when one
        // is set.
        if (favEditMode) {
            actionBar.getCustomView().findViewById(R.id.as_actionbar_edit).setVisibility(View.GONE);
        } else {
            RelativeLayout container = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.as_departure_code_container);
            MTSTextView departureCode = (MTSTextView) actionBar.getCustomView().findViewById(R.id.as_actionbar_departure_code);

            MTSTextView selectAirport = (MTSTextView) actionBar.getCustomView().findViewById(R.id.airport_selection_label);
            if (flightType == FlightType.DEPARTURE) {
                container.setVisibility(View.GONE);
                selectAirport.setText(R.string.select_departure_airport);
            } else {
                if (departurePort != null) {
                    departureCode.setText(THYAirportsUtil.getPortLabel(getActivity(), departurePort));
                    container.setVisibility(View.VISIBLE);
                }
                selectAirport.setText(R.string.select_arrival_airport);
            }
            selectAirport.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // inflate our menu layout
        getActivity().getMenuInflater().inflate(R.menu.airport_selection, menu);

        // get the search manager for later use
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        // find our search menu item in the menu
        searchMenuItem = menu.findItem(R.id.action_search);

        // get a reference to our search view
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // use the SearchManager to get info from its XML searchable config and
        // apply that search info to our SearchView:
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setIconifiedByDefault(true);
        searchView.setOnQueryTextListener(queryTextListener);

        // Search results replace the favourites section: expanding search turns favourite mode off
        // on the adapter, and collapsing it turns it back on.
        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                portsAdapter.setFavoriteMode(false);
                return true; // Return true to expand action view
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                portsAdapter.setFavoriteMode(true);
                return true; // Return true to collapse action view
            }
        });

        // Search stays disabled until a port list exists; departuresResponseListener enables it
        // once the fetch returns data.
        searchMenuItem.setEnabled(!MTSListUtils.isNullOrEmpty(portList));

        // Black is used only in the default theme; favourite-edit mode and the blue theme both use
        // the other colour.
        searchView.setBackgroundColor(ContextCompat.getColor(getActivity(), !favEditMode && !blueTheme ? R.color.black : R.color.c_00a8d6));
    }

    /**
     * Search listener
     */
    private final SearchView.OnQueryTextListener queryTextListener =
            new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String newText) {
                    // When nothing matches, the full list is shown instead of an empty one.
                    ArrayList<THYPort> tempList = SearchUtil.searchPorts(newText, portList);
                    if (tempList.isEmpty()) {
                        // when no result found in search!
                        tempList = portList;
                    }
                    portsAdapter.setPorts(tempList);
                    portsAdapter.notifyDataSetChanged();
                    searchView.clearFocus();
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // An empty query restores the full portList. Returning false leaves the query
                    // change to the SearchView's default handling.
                    ArrayList<THYPort> tempList = portList;
                    if (newText.length() > 0) {
                        tempList = SearchUtil.searchPorts(newText, portList);
                    }
                    if (portsAdapter != null && tempList != null) {
                        portsAdapter.setPorts(tempList);
                        portsAdapter.notifyDataSetChanged();
                    }
                    return false;
                }
            };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // handle button activities
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }
        // support action bar items
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // The back arrow and the icon both act like the system back key.
        switch (v.getId()) {
            case R.id.as_actionbar_back:
                getActivity().onBackPressed();
                break;
            case R.id.as_actionbar_icon:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }

    }

    @Override
    public void onShowPermissionRationale(final List<String> permissionList, final RuntimePermissionRequest request) {
        /*display reason*/
        ErrorDialogUtil.showErrorDialogWithListener(getActivity(), getString(R.string.location_permission_reason_for_search), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.retry();
            }
        });
    }

    @Override
    public void onPermissionDenied(List<DeniedPermission> denied) { /* nothing for now*/ }

    /**
     * The selection goes to the listener found in onAttach when there is one, and it is always
     * posted as a PortSelectedEvent on the default EventBus.
     */
    final void notifyPortSelected(FlightType flightType, THYPort port) {
        if (portSelectionListener != null) {
            portSelectionListener.onPortSelected(flightType, port);
        }
        PortSelectedEvent portSelectedEvent = new PortSelectedEvent(flightType, port);
        EventBus.getDefault().post(portSelectedEvent);
    }

}
