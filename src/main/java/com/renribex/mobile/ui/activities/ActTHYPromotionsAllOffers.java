/*
 * Lists promotion offers. It first turns the last known device location into an address on a
 * background geocode, then requests all promotions with the country name, or with empty parameters
 * when there is no location or no address. The response listeners write the promotions, the city
 * list and the preselected city index back into this activity's package-visible fields. The
 * continent navigation, city spinner, sort radio group and search view listeners read those fields
 * to filter, sort and redraw, and every redraw goes through showPromotions. The loading dialog
 * opened in onCreate is dismissed only by the all-promotions response and error listeners.
 */
package com.renribex.mobile.ui.activities;

import android.app.ActionBar;
import android.app.SearchManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.Spinner;

import com.lorberix.android.network.core.MTSNetworkStack;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYPromotion;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.model.promotions.THYRequestModelAllPromotions;
import com.renribex.mobile.network.request.model.promotions.THYRequestModelCityPromotions;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.ui.fragments.FragTHYPromotions;
import com.renribex.mobile.util.SearchUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Activity that lists all promotion offers.
 * Offers can be filtered by continent, city and search text and sorted by city name or price.
 */
public class ActTHYPromotionsAllOffers extends ActTHYSlidingMenu {
	private static final String TAG = ActTHYPromotionsAllOffers.class
		.getSimpleName();
	/**
	 * list of all loaded promotions
	 */
	ArrayList<THYPromotion> promotions;

	/**
	 * currently selected city
	 */
	String selectedCity;
	/**
	 * currently selected continent in the action bar
	 */
	String selectedContinent;
	/**
	 * loading dialog
	 */
	DialogLoading loadingDialog;

	/**
	 * Created in onCreateOptionsMenu; the city and search listeners call clearFocus on it.
	 */
	SearchView searchView;
	/**
	 * Null until a sort button is checked; showPromotions sorts only when it is set.
	 */
	Comparator sortComparator;
	/**
	 * Set true before data arrives so the first selection event from the city spinner is swallowed
	 * by PromotionsCitySelectedListener.
	 */
	boolean spinnerInitializing;
	/**
	 * City names from the all-promotions response, in spinner order; selectedCityIndex points into
	 * this list.
	 */
	ArrayList<String> cities;
	/**
	 * Index of the preselected city from the response; a negative value means none.
	 */
	int selectedCityIndex;
	private Spinner citySpinner;
	private ActionBar actionBar;
	private RadioGroup sortGroup;
	/**
	 * Listens to the text change event of the search bar in the action bar
	 */
	private final SearchView.OnQueryTextListener queryTextListener = new PromotionsQueryTextListener(this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_act_thypromotions_all_offers);

		citySpinner = (Spinner) findViewById(R.id.sp_cities);

		sortGroup = (RadioGroup) findViewById(R.id.prom_az);
		sortGroup.setOnCheckedChangeListener(new PromotionsSortChangeListener(this));
		loadingDialog = new DialogLoading(this);
		actionBar = getActionBar();
		actionBar.getCustomView();
		actionBar.setBackgroundDrawable(getResources().getDrawable(
			R.drawable.ab_background_blue));
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		String[] continentNames = getResources().getStringArray(
			R.array.continents);
		String[] continentNamesForView = getResources().getStringArray(
			R.array.continents_view);
		ArrayAdapter mSpinnerAdapter = new ArrayAdapter(this,
		                                                android.R.layout.simple_spinner_item, continentNamesForView);
		mSpinnerAdapter
			.setDropDownViewResource(R.layout.layout_spinner_blue_item);
		actionBar.setListNavigationCallbacks(mSpinnerAdapter,
		                                     new PromotionsContinentNavigationListener(this, continentNames));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		highlightItem(TAG);
		// Without this flag, setting up the spinner would fire a selection event and start a
		// second, unrequested city load.
		spinnerInitializing = true;
		// Used only to decide whether a fix exists; GeocodeTask reads the location again on its
		// own.
		Location location = getLastKnownLocation(false);
		// Shown before either branch starts, so both the geocoded path and the default path end in
		// a listener that dismisses it.
		loadingDialog.show();
		if (location != null) {
			(new GeocodeTask()).execute();
		} else {
			loadDefaultPromotions();
		}

	}

	/**
	 * Applies the selected continent to the loaded promotions and redraws. It does nothing while
	 * promotions is null, and it needs selectedContinent set by the navigation callback.
	 */
	protected final void filterPromotions() {
		ArrayList<THYPromotion> filteredPromotions = new ArrayList<THYPromotion>();
		if (promotions != null) {
			// The entry whose key equals the prom_all_offers string shows the list unfiltered, and
			// that list is then sorted in place by showPromotions. Any other key goes through
			// SearchUtil.filterByContinent.
			filteredPromotions = selectedContinent
				.equals(getString(R.string.prom_all_offers)) ? promotions
				: SearchUtil.filterByContinent(selectedContinent, promotions);
			showPromotions(filteredPromotions);
		}
	}

	/**
	 * Wires the search view and its click, close, query and expand listeners; searchView stays
	 * null until this runs.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.act_thypromotions_all_offers, menu);
		// Associate searchable configuration with the SearchView
		SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);

		MenuItem menuItem = menu.findItem(R.id.action_search);
		searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setOnQueryTextListener(queryTextListener);
		searchView.setOnSearchClickListener(new PromotionsSearchClickListener(this));
		searchView.setOnCloseListener(new PromotionsSearchCloseListener(this));
		menuItem.setOnActionExpandListener(new PromotionsSearchExpandListener(this));
		// Search starts enabled so the wired listeners can run.
		menuItem.setEnabled(true);
		return true;
	}

	/**
	 * Load promotions without any request parameters
	 */
	final void loadDefaultPromotions() {
		// Sends empty strings for all three request parameters.
		loadPromotions("", "", "");
	}

	/**
	 * Load all promotions for the given request parameters
	 */
	public final void loadPromotions(String endRange, String startRange, String json) {
		// The model takes the parameters in the order json, startRange, endRange, the reverse of
		// this method's signature.
		THYRequestModelAllPromotions model = new THYRequestModelAllPromotions(
			json, startRange, endRange);
		// The reply arrives asynchronously at AllPromotionsResponseListener or
		// AllPromotionsErrorListener.
		RequestManager
			.requestAllPromotions(this, new AllPromotionsResponseListener(this), model,
			                      new AllPromotionsErrorListener(this), this);
	}

	/**
	 * Called after an all-promotions response has filled cities and selectedCityIndex. With a
	 * negative index, only the adapter and listener are installed.
	 */
	final void setupCitySpinner() {
		ArrayAdapter citiesAdapter = new ArrayAdapter(this,
		                                              R.layout.layout_spinner_item, this.cities);
		this.citySpinner.setAdapter(citiesAdapter);
		this.citySpinner
			.setOnItemSelectedListener(new PromotionsCitySelectedListener(this));
		// With an index, for example 2, the spinner is positioned on cities.get(2), that name
		// becomes selectedCity, and its promotions are requested at once.
		if (this.selectedCityIndex >= 0) {
			this.citySpinner.setSelection(this.selectedCityIndex);
			this.selectedCity = cities.get(selectedCityIndex);
			loadCityPromotions(this.selectedCity);

		}
	}

	/**
	 * The reply goes to CityPromotionsResponseListener, which replaces promotions and reapplies
	 * the continent filter and sort.
	 */
	public final void loadCityPromotions(String cityName) {
		THYRequestModelCityPromotions cityPromotionsModel = new THYRequestModelCityPromotions(
			cityName);
		RequestManager.requestCityPromotions(this,
		                                     new CityPromotionsResponseListener(this),
		                                     new CityPromotionsErrorListener(this), cityPromotionsModel,
		                                     this);
	}

	/**
	 * Sorts given promotions with the selected comparator, if any, and loads them
	 * into the container
	 *
	 * @param promotions list of promotions to show
	 */
	final void showPromotions(ArrayList<THYPromotion> promotions) {
		if (promotions != null && promotions.size() >= 0) {
			// Collections.sort reorders the given list in place, so when that list is the
			// promotions field, the stored order changes for later filters too.
			if (this.sortComparator != null) {
				Collections.sort(promotions, this.sortComparator);
			}
			FragTHYPromotions promotionsFragment = new FragTHYPromotions();
			Bundle b = new Bundle();
			// The fragment reads the list and the selectedCity label from its arguments under
			// these keys.
			b.putParcelableArrayList("all_promotions", promotions);
			b.putString("promotion_city", this.selectedCity);
			promotionsFragment.setArguments(b);
			// commitAllowingStateLoss lets late network replies still swap the fragment after
			// state is saved; the swap is skipped once the activity is finishing.
			if (!isFinishing()) {
				getSupportFragmentManager().beginTransaction()
				                           .replace(R.id.container, promotionsFragment, "PROMOTIONS").commitAllowingStateLoss();
			}
		}
	}

	/**
	 * Resolves the last known location to an address in the background
	 */
	private class GeocodeTask extends AsyncTask<Void, Void, Address> {

		/**
		 * Holds the outer activity so onPostExecute can start the follow-up request.
		 */
		private ActTHYPromotionsAllOffers activity;

		GeocodeTask() {
			super();
			activity = ActTHYPromotionsAllOffers.this;
		}

		@Override
		protected Address doInBackground(Void... params) {
			// Runs the blocking Geocoder lookup off the main thread.
			return lookupAddress();

		}

		@Override
		protected void onPostExecute(Address address) {
			super.onPostExecute(address);
			// The country name goes into the startRange slot of loadPromotions. With no address
			// the default request is sent, so the loading dialog is always dismissed by a
			// listener.
			if (address != null) {
				activity.loadPromotions("", address.getCountryName(), "");
			} else {
				activity.loadDefaultPromotions();
			}

		}

		private Address lookupAddress() {
			Geocoder geo = new Geocoder(this.activity, Locale.getDefault());
			List<Address> addresses = null;
			try {
				// Asks for at most one address. An IOException leaves addresses null, and the
				// method then returns null.
				addresses = geo.getFromLocation(activity.getLastKnownLocation(false).getLatitude(),
				                                activity.getLastKnownLocation(false).getLongitude(), 1);
			} catch (IOException e) {
				getClass().getSimpleName();
			}
			Address address = null;
			if (addresses != null && !addresses.isEmpty()) {
				address = addresses.get(0);
			}
			return address;
		}
	}

	/**
	 * Returns the last known location of the first provider that has one, or null
	 */
	final Location getLastKnownLocation(boolean enabledOnly) {
		LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		List<String> providers = locationManager.getProviders(false);

		for (String provider : providers) {
			Location l = locationManager.getLastKnownLocation(provider);

			if (l != null) {
				return l;
			}
		}

		return null;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancels the queue's requests tagged with this class, so their listeners do not update
		// views after the screen stops.
		MTSNetworkStack.getInstance().getRequestQueue()
		               .cancelAll(ActTHYPromotionsAllOffers.class);
		getClass().getSimpleName();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The home (up) button acts as back. Every item id returns true, so each selection counts
		// as handled.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
		}
		return true;
	}

}
