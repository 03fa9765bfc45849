/*
 * Lets the user pick a departure or arrival city from a list loaded over the network, with a
 * search field in the action bar, and reports the choice to a flight status route fragment found
 * at attach time. onCreate reads which end is being chosen and the cities already picked for each
 * end. createContentView starts the cities request and shows a progress view until the response
 * swaps in the list for that end; the search item stays disabled until then. Selecting a city pops
 * this fragment off the back stack and calls the listener, while back buttons, network errors and
 * onStop report cancellation to the same listener.
 */
package com.renribex.mobile.ui.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYCity;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.response.THYResponseCities;
import com.renribex.mobile.ui.adapters.THYCitiesAdapter;
import com.renribex.mobile.ui.interfaces.CitySelectionListener;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.FlightType;
import com.renribex.mobile.util.LocationUtil;
import com.renribex.mobile.util.SearchUtil;

import java.util.ArrayList;
import java.util.List;

public class FragTHYCitySelection extends FragTHYBase implements View.OnClickListener, MTSBaseRequest.MTSErrorListener {

	SearchView searchView;

	THYCitiesAdapter citiesAdapter;

	CitySelectionListener listener;
	FlightType flightType;
	ImageView progressImage;
	MTSTextView progressText;
	ListView airportListView;
	MenuItem searchMenuItem;

	THYCity departureCity;
	THYCity arrivalCity;

	/**
	 * Cities currently backing the list and search; starts empty and is replaced by the departure
	 * or arrival list from the response, never merged.
	 */
	ArrayList<THYCity> cities = new ArrayList<THYCity>();

	ArrayList<THYCity> departureCities = new ArrayList<THYCity>();
	ArrayList<THYCity> arrivalCities = new ArrayList<THYCity>();

	private android.app.ActionBar actionBar;
	private ImageView backButton;
	private ImageView iconButton;

	/**
	 * Submit and typing treat a miss differently: submitting a query with no match falls back to
	 * the full list, while typing one shows an empty list. An empty typed query restores the full
	 * list, and submit returns true to mark itself handled.
	 */
	private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
		@Override
		public boolean onQueryTextSubmit(String s) {
			ArrayList<THYCity> matchedCities = SearchUtil.searchCities(s, cities);
			if (matchedCities.isEmpty()) {
				matchedCities = cities;
			}
			citiesAdapter.setCities(matchedCities);
			citiesAdapter.notifyDataSetChanged();
			searchView.clearFocus();
			return true;
		}
		@Override
		public boolean onQueryTextChange(String s) {
			ArrayList<THYCity> matchedCities = cities;
			if (s.length() > 0) {
				matchedCities = SearchUtil.searchCities(s, cities);
			}
			if (matchedCities == null) {
				matchedCities = new ArrayList<THYCity>();
			}
			citiesAdapter.setCities(matchedCities);
			citiesAdapter.notifyDataSetChanged();
			// Returning false leaves the SearchView free to run its own default handling of the
			// change as well.
			return false;
		}
	};

	public static FragTHYCitySelection newInstance() {
		FragTHYCitySelection fragment = new FragTHYCitySelection();

		Bundle args = new Bundle();

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The action bar is fetched here because onCreate and onResume both configure it through
		// configureActionBar, and onAttach runs before either.
		actionBar = getActivity().getActionBar();
		actionBar.getCustomView();

		try {
			// The listener is the first FragTHYFlightStatusRoute in the fragment manager; if none
			// is present it stays null, and a cast failure is only logged.
			List<Fragment> fragments = getFragmentManager().getFragments();
			for (Fragment fragment : fragments) {
				if (fragment instanceof FragTHYFlightStatusRoute) {
					listener = (CitySelectionListener) fragment;
					break;
				}
			}
		} catch (ClassCastException e) {
			Log.e(FragTHYAirportSelection.class.getName(), "Fragment does not implement listener - " + e.getMessage());
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		configureActionBar();
	}

	@Override
	public void onStop() {
		// Reports cancellation whenever the fragment stops, whatever caused the stop.
		listener.onCitySelectionCancelled();
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// The class object matches the one passed to RequestManager.requestCities in
		// createContentView.
		MTSNetworkStack.getInstance().getRequestQueue().cancelAll(FragTHYCitySelection.class);
		super.onDestroyView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			Bundle args = getArguments();
			// Only an exact match with DEPARTURE's value selects departure; any other value,
			// including the 0 that getInt returns for a missing key, selects arrival unless 0 is
			// DEPARTURE's value.
			flightType = args.getInt("flight_type") == FlightType.DEPARTURE.getValue() ? FlightType.DEPARTURE : FlightType.ARRIVAL;

			departureCity = (THYCity)args.get("departureCity");
			arrivalCity = (THYCity)args.get("arrivalCity");
		}

		// Runs after flightType is parsed because the action bar title depends on it.
		configureActionBar();
	}

	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_frag_thy_airport_selection,
				container, false);

		airportListView 	= (ListView) rootView.findViewById(R.id.airport_list_view);
		progressImage 		= (ImageView) rootView.findViewById(R.id.pb_flight_list_domestic);
		progressText 		= (MTSTextView) rootView.findViewById(R.id.progress_text_fl_domestic);
		progressText.setText(getString(R.string.loading_cities));

		// The progress image and text stay visible and the list hidden until a successful response
		// arrives.
		progressImage.setVisibility(View.GONE);
		progressImage.setVisibility(View.VISIBLE);
		progressText.setVisibility(View.VISIBLE);

		citiesAdapter = new THYCitiesAdapter(getActivity(), cities);
		airportListView.setAdapter(citiesAdapter);
		airportListView.setVisibility(View.GONE);

		LocationUtil.getLastKnownLatLng(getActivity());
		MTSBaseRequest.MTSResponseListener responseListener = new MTSBaseRequest.MTSResponseListener() {
			@Override
			public void onResponse(Object object) {
				THYResponseCities cities = (THYResponseCities) object;
				// A non-null event on the response marks a failed response; its message is shown
				// and the progress view stays up.
				if (cities.event != null) {
					ErrorDialogUtil.showErrorDialog(getActivity(), cities.message);
				} else {
					departureCities = cities.departureCities;
					arrivalCities = cities.arrivalCities;

					// Only the list for the end being chosen becomes searchable, though both are
					// kept in fields.
					if (flightType == FlightType.DEPARTURE) {
						FragTHYCitySelection.this.cities = departureCities;
					} else {
						FragTHYCitySelection.this.cities = arrivalCities;
					}

					citiesAdapter.setCities(FragTHYCitySelection.this.cities);
					citiesAdapter.notifyDataSetChanged();

					// Enabling search only now keeps queries from running against the empty
					// initial list, since onCreateOptionsMenu disables the item.
					searchMenuItem.setEnabled(true);
					progressImage.setVisibility(View.GONE);
					progressText.setVisibility(View.GONE);
					airportListView.setVisibility(View.VISIBLE);
				}
			}
		};
		RequestManager.requestCities(getActivity(), responseListener, this, FragTHYCitySelection.class);

		airportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
				// Header rows are not cities and are ignored. A city equal to the one already
				// chosen for the other end shows an error instead, so departure and arrival can't
				// match.
				if (!citiesAdapter.isAllCitiesHeaderPosition(position)) {
					THYCity city = (THYCity)parent.getItemAtPosition(position);
					if (flightType == FlightType.ARRIVAL && departureCity != null && departureCity.equals(city)) {
						ErrorDialogUtil.showErrorDialog(getActivity(), getString(R.string.cs_error_same_cities));
					} else if (flightType == FlightType.DEPARTURE && arrivalCity != null && arrivalCity.equals(city)) {
						ErrorDialogUtil.showErrorDialog(getActivity(), getString(R.string.cs_error_same_cities));
					} else {
						// The fragment leaves the back stack before the listener gets the city,
						// and the city is then added to the adapter's recent list.
						getFragmentManager().popBackStack();
						listener.onCitySelected(flightType, (THYCity) parent.getItemAtPosition(position));
						citiesAdapter.addRecentCity((THYCity) parent.getItemAtPosition(position));
					}
				}
			}
		});

		airportListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Long presses are consumed without selecting anything; they only refresh the
				// list.
				citiesAdapter.notifyDataSetChanged();
				return true;
			}
		});

        return rootView;
	}

	/**
	 * Replaces the action bar with a custom transparent layout whose back and icon buttons route
	 * to onClick and whose title names the end being chosen; setHasOptionsMenu makes the search
	 * menu appear.
	 */
	@SuppressWarnings("deprecation")
	private void configureActionBar() {
		actionBar.setNavigationMode(android.app.ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setCustomView(R.layout.layout_actionbar_airport_selection);
		actionBar.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
		actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
		setHasOptionsMenu(true);

		MTSTextView title = (MTSTextView) actionBar.getCustomView().findViewById(R.id.airport_selection_label);
		backButton = (ImageView)actionBar.getCustomView().findViewById(R.id.as_actionbar_back);
		iconButton = (ImageView)actionBar.getCustomView().findViewById(R.id.as_actionbar_icon);

		iconButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		if ( flightType == FlightType.DEPARTURE ) {
			title.setText(R.string.select_departure);
		} else {
			title.setText(R.string.select_arrival);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		getActivity().getMenuInflater().inflate(R.menu.airport_selection, menu);
		SearchManager searchManager =
				(SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
		searchMenuItem = menu.findItem(R.id.action_search);
		searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		searchView.setBackgroundColor(getResources().getColor(R.color.black));
		searchView.setSearchableInfo(
				searchManager.getSearchableInfo(getActivity().getComponentName()));
		searchView.setIconifiedByDefault(false);
		searchView.setOnQueryTextListener(queryListener);

		// Expanding search hides recent cities in the adapter and collapsing shows them again;
		// returning true lets the expand or collapse go ahead.
		searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				citiesAdapter.setShowRecent(false);
				return true;
			}

			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				citiesAdapter.setShowRecent(true);
				return true;
			}
		});

		searchMenuItem.setEnabled(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				getActivity().onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(View view) {
		// Back and icon buttons behave the same: leave the screen, then report cancellation.
		switch ( view.getId() ) {
			case R.id.as_actionbar_back:
				getActivity().onBackPressed();
				listener.onCitySelectionCancelled();
				break;
			case R.id.as_actionbar_icon:
				getActivity().onBackPressed();
				listener.onCitySelectionCancelled();
				break;
		}
	}

	@Override
	public final void onError(MTSError mtsError) {
		// A network error leaves the screen only after the dialog's button is pressed, then
		// reports cancellation.
		ErrorDialogUtil.showErrorDialogWithListener(getActivity(), mtsError.message, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				getActivity().onBackPressed();
				listener.onCitySelectionCancelled();
			}
		});
	}
}
