/*
 * Shows the outbound list of international flights and, for round trips, the return list, each
 * with its own date wheel, and prices the selected pair before the summary screen opens.
 * onCreateView starts a chain: loadOutboundFlights, then onOutboundFlightsLoaded, then
 * loadReturnFlights and onReturnFlightsLoaded on round trips, then checkBookingState,
 * loadFarePrice and showFarePrice. Each load first cancels every request tagged with this
 * fragment, so only the newest step of the chain can answer. The flight lists, the two dates, the
 * saved sort id, the cabin-changed flags and the last fare are shared across these steps, the
 * scroll listeners and the sort and adapter callbacks.
 */
package com.renribex.mobile.ui.fragments;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYFlightListItemModel;
import com.renribex.mobile.models.THYPort;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.response.THYResponseFlightFare;
import com.renribex.mobile.network.response.THYResponseListInternationalFlights;
import com.renribex.mobile.ui.adapters.THYFlightListDateSelectionAdapter;
import com.renribex.mobile.ui.adapters.THYInternationalFlightsListAdapter;
import com.renribex.mobile.ui.dialogs.PriceInfoDialogFragment;
import com.renribex.mobile.ui.dialogs.passenger.PassengerSelection;
import com.renribex.mobile.ui.interfaces.InternationalFlightFragmentListener;
import com.renribex.mobile.ui.interfaces.OnSortTypeListener;
import com.renribex.mobile.ui.model.FlightDatesArray;
import com.renribex.mobile.ui.views.THYSortTypeSelectorView;
import com.renribex.mobile.util.DateUtil;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.FlightListSortUtil;
import com.renribex.mobile.util.THYAirportsUtil;
import com.renribex.mobile.util.TripType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The fragment is its own click handler for the action bar icons, the price info button and the
 * next button. It also receives the sort selector's choice and the flight adapters' callbacks.
 */
public class FragTHYInternationalFlightList extends FragTHYBase implements View.OnClickListener,
		InternationalFlightFragmentListener, OnSortTypeListener {

	/**
	 * Used as the back stack name in replaceFragment.
	 */
	private static final String TAG = FragTHYInternationalFlightList.class
			.getSimpleName();

	protected LinearLayout nextButton;
	protected RelativeLayout priceLayout;
	protected MTSTextView disabledInfoText;
	/**
	 * Holds the flight ids taken from the adapters' selections in loadFarePrice and sent to the
	 * fare request. returnSelectedIndex is -1 on one-way trips.
	 */
	protected int outboundSelectedIndex;
	protected int returnSelectedIndex;

	/**
	 * Set from each server response and replaced by the sorted list in onSortTypeSelected. It is
	 * null after an outbound or return request error.
	 */
	protected ArrayList<THYFlightListItemModel> outboundFlights;
	protected ArrayList<THYFlightListItemModel> returnFlights;

	THYFlightListDateSelectionAdapter outboundDateAdapter;
	THYFlightListDateSelectionAdapter returnDateAdapter;

	AbstractWheel outboundDateWheel;
	AbstractWheel returnDateWheel;

	/**
	 * Set when the server answers with a cabin other than the requested cabinType. loadFarePrice
	 * then keeps that leg's warning visible, and a fare error is shown as a dialog instead of in
	 * the warnings.
	 */
	boolean returnCabinChanged;
	boolean outboundCabinChanged;

	private ActionBar actionBar;
	private View defaultActionBarView;

	private LinearLayout returnLayout;

	private MTSTextView actionBarDepartureCity;
	private MTSTextView actionBarArrivalCity;
	private MTSTextView actionBarDepartureDate;
	private MTSTextView actionBarReturnDate;
	private MTSTextView actionBarPassenger;
	private ImageView actionBarTripType;
	private ImageView actionBarBack;
	private ImageView actionBarIcon;

	protected View rootView;

	protected SimpleDateFormat dateFormat;

	protected String cabinType;

	protected Date departureDate;
	protected Date returnDate;

	protected PassengerSelection passengerSelection;
	protected TripType tripType;

	/**
	 * Filled only by a fare response without an event. showFarePrice, buildSummaryArguments and
	 * showPriceInfo all read it.
	 */
	THYResponseFlightFare fare;

	protected THYSortTypeSelectorView sortSelector;
	protected ListView outboundListView;
	protected ListView returnListView;
	protected THYInternationalFlightsListAdapter outboundAdapter;
	protected THYInternationalFlightsListAdapter returnAdapter;
	protected ImageView priceProgress;
	protected MTSTextView priceProgressText;
	protected ImageView outboundProgressBar;
	protected ImageView returnProgressBar;
	protected MTSTextView outboundProgressText;
	protected MTSTextView returnProgressText;
	protected MTSTextView outboundWarning;
	protected MTSTextView returnWarning;
	protected ImageView priceInfoButton;
	protected LinearLayout priceInfoLayout;
	protected MTSTextView totalPriceLabel;
	protected MTSTextView totalPrice;
	protected MTSTextView totalPriceCurrency;

	/**
	 * Read from the arguments and used without null checks from onCreateView on. Their isGroup
	 * flags drive adapter port visibility and summary arguments.
	 */
	protected THYPort departurePort = null;
	protected THYPort arrivalPort = null;
	/**
	 * -1 means no sort chosen yet. initViews replaces it with the selector's default, and after
	 * each list load the lists are re-sorted to match this id.
	 */
	private int checkedRadioId = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Arguments are read first so the saved dates below override them. This keeps wheel-chosen
		// dates across recreation.
		if (getArguments() != null) {
			readArguments();
		}

		if (savedInstanceState != null) {
			checkedRadioId = savedInstanceState.getInt("rbCheckedId");
			departureDate = (Date) savedInstanceState.getSerializable("departureDate");
			returnDate = (Date) savedInstanceState.getSerializable("returnDate");
		}
	}

	/**
	 * Expects the keys below to be present. A missing key leaves its field null, and the ports and
	 * tripType are dereferenced later without checks.
	 */
	protected void readArguments() {
		Bundle arguments = getArguments();

		departurePort = arguments.getParcelable("departurePort");
		arrivalPort = arguments.getParcelable("arrivalPort");
		cabinType = arguments.getString("cabinType");
		departureDate = (Date) arguments.getSerializable("departureDate");
		returnDate = (Date) arguments.getSerializable("returnDate");
		passengerSelection = (PassengerSelection) arguments
				.getSerializable("passengerSelection");
		tripType = (TripType) arguments.getSerializable("tripType");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initViews must run before the adapters are built, because it assigns the list views and
		// sortSelector used below. It relies on tripType, the dates and the ports being set by
		// readArguments.
		rootView = inflater.inflate(getLayoutId(), container, false);
		initViews();
		outboundFlights = new ArrayList<THYFlightListItemModel>();
		// Both adapters start with an empty list that is filled after loading. The outbound
		// adapter gets true and the return adapter false as third argument, and both report back
		// to this fragment.
		outboundAdapter = new THYInternationalFlightsListAdapter(getActivity(),
				new ArrayList<THYFlightListItemModel>(), true,
				FragTHYInternationalFlightList.this, tripType);
		outboundAdapter.setDeparturePortVisible(departurePort.isGroup());
		outboundAdapter.setArrivalPortVisible(arrivalPort.isGroup());
		outboundListView.setAdapter(outboundAdapter);
		returnFlights = new ArrayList<THYFlightListItemModel>();
		returnAdapter = new THYInternationalFlightsListAdapter(getActivity(),
				new ArrayList<THYFlightListItemModel>(), false,
				FragTHYInternationalFlightList.this, tripType);
		// The return leg departs from the arrival port, so the two port-visibility flags are
		// swapped relative to the outbound adapter.
		returnAdapter.setDeparturePortVisible(arrivalPort.isGroup());
		returnAdapter.setArrivalPortVisible(departurePort.isGroup());
		returnListView.setAdapter(returnAdapter);
		sortSelector.setOnSortTypeListener(this);

		// Starts the load chain. On round trips the return list is requested only after the
		// outbound list arrives.
		loadOutboundFlights();
		return rootView;
	}

	protected int getLayoutId() {
		return R.layout.layout_frag_thy_flightslist_international;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The keys match those read back in onCreate.
		outState.putInt("rbCheckedId", checkedRadioId);
		outState.putSerializable("departureDate", departureDate);
		outState.putSerializable("returnDate", returnDate);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the custom action bar, because onStop put the default view back. The scroll
		// listeners added here are removed again in onPause.
		initActionBar();
		outboundDateWheel.addScrollingListener(outboundScrollListener);
		if (returnDateWheel != null)
			returnDateWheel.addScrollingListener(returnScrollListener);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Restores the action bar view captured in initViews, then cancels this fragment's pending
		// requests so their callbacks do not run against a stopped screen.
		actionBar.setCustomView(defaultActionBarView);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		MTSNetworkStack.getInstance().cancelAll(FragTHYInternationalFlightList.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		outboundDateWheel.removeScrollingListener(outboundScrollListener);
		if (returnDateWheel != null)
			returnDateWheel.removeScrollingListener(returnScrollListener);
	}

	/**
	 * Captures the action bar's current custom view before initActionBar replaces it, so onStop
	 * can restore it.
	 */
	protected final void initViews() {
		actionBar = getActivity().getActionBar();
		defaultActionBarView = actionBar.getCustomView();
		initActionBar();
		priceLayout = (RelativeLayout) rootView.findViewById(R.id.price_layout);
		priceLayout.setVisibility(View.GONE);
		sortSelector = (THYSortTypeSelectorView) rootView
				.findViewById(R.id.rg_filters);
		sortSelector.setPriceDisabled();
		sortSelector.setVisibility(View.GONE);
		// A sort id restored from saved state is kept; otherwise the selector's current selection
		// becomes the saved one.
		if (checkedRadioId < 0) {
			checkedRadioId = sortSelector.getSelectedId();
		}
		// This format is used for the date strings sent with flight requests.
		dateFormat = new SimpleDateFormat("dd.MM.yyyy");
		outboundDateWheel = (AbstractWheel) rootView
				.findViewById(R.id.fl_date_selector);
		// The outbound wheel has a single entry, the departure date, at position 0.
		FlightDatesArray outboundLabelArray = new FlightDatesArray(1);
		outboundLabelArray.setDate(0, departureDate);
		outboundDateAdapter = new THYFlightListDateSelectionAdapter(
				getActivity(), outboundLabelArray, 0);
		outboundDateWheel.setViewAdapter(outboundDateAdapter);
		outboundDateWheel.setCurrentItem(outboundDateAdapter.getSelectedPosition());
		outboundDateWheel.addScrollingListener(outboundScrollListener);

		// returnDateWheel, returnProgressBar and returnProgressText are assigned only in the
		// round-trip branch. They stay null on one-way trips, so code touching them is guarded by
		// tripType or a null check.
		returnLayout = (LinearLayout) rootView.findViewById(R.id.return_layout);
		returnLayout.setVisibility(View.GONE);
		// Round trips show the combined outbound label; one-way trips show separate departure and
		// arrival labels instead.
		if (tripType.isRoundTrip()) {
			returnLayout.setVisibility(View.VISIBLE);
			returnDateWheel = (AbstractWheel) rootView
					.findViewById(R.id.return_fl_date_selector);
			prepareReturnDates();
			returnDateWheel.setViewAdapter(returnDateAdapter);
			returnDateWheel.setCurrentItem(returnDateAdapter.getSelectedPosition());
			returnDateWheel.addScrollingListener(returnScrollListener);
			MTSTextView returnDepartureCode = (MTSTextView) rootView
					.findViewById(R.id.return_departure_code);
			returnDepartureCode.setText(THYAirportsUtil.getPortLabel(getActivity(),
					arrivalPort));
			MTSTextView returnArrivalCode = (MTSTextView) rootView
					.findViewById(R.id.return_arrival_code);
			returnArrivalCode.setText(THYAirportsUtil.getPortLabel(getActivity(),
					departurePort));
			returnProgressBar = (ImageView) rootView
					.findViewById(R.id.return_progress_bar);
			returnProgressBar.setVisibility(View.GONE);
			returnProgressText = (MTSTextView) rootView
					.findViewById(R.id.return_progress_text);
			returnProgressText.setVisibility(View.GONE);
			((MTSTextView) rootView.findViewById(R.id.fl_outbound_label))
					.setVisibility(View.VISIBLE);
			((MTSTextView) rootView.findViewById(R.id.departure_label_for_oneway_flight))
					.setVisibility(View.GONE);
			((MTSTextView) rootView.findViewById(R.id.arrival_label_for_oneway_flight))
					.setVisibility(View.GONE);

		} else {
			((MTSTextView) rootView.findViewById(R.id.fl_outbound_label))
					.setVisibility(View.GONE);
			((MTSTextView) rootView.findViewById(R.id.departure_label_for_oneway_flight))
					.setVisibility(View.VISIBLE);
			((MTSTextView) rootView.findViewById(R.id.arrival_label_for_oneway_flight))
					.setVisibility(View.VISIBLE);

		}
		// The views below exist for both trip types.
		returnWarning = (MTSTextView) rootView.findViewById(R.id.return_warning);
		MTSTextView outboundDepartureCode = (MTSTextView) rootView
				.findViewById(R.id.outbound_departure_code);
		outboundDepartureCode.setText(THYAirportsUtil.getPortLabel(getActivity(),
				departurePort));
		MTSTextView outboundArrivalCode = (MTSTextView) rootView
				.findViewById(R.id.outbound_arrival_code);
		outboundArrivalCode.setText(THYAirportsUtil.getPortLabel(getActivity(),
				arrivalPort));
		outboundWarning = (MTSTextView) rootView
				.findViewById(R.id.outbound_warning);
		outboundListView = (ListView) rootView
				.findViewById(R.id.international_flights_list_view);
		returnListView = (ListView) rootView
				.findViewById(R.id.international_return_flights_list_view);
		priceProgress = (ImageView) rootView.findViewById(R.id.price_progress);
		priceProgress.setVisibility(View.GONE);
		priceProgressText = (MTSTextView) rootView
				.findViewById(R.id.price_progress_text);
		priceProgressText.setVisibility(View.GONE);
		outboundProgressBar = (ImageView) rootView
				.findViewById(R.id.outbound_progress_bar);
		outboundProgressBar.setVisibility(View.GONE);
		outboundProgressText = (MTSTextView) rootView
				.findViewById(R.id.outbound_progress_text);
		outboundProgressText.setVisibility(View.GONE);
		priceInfoButton = (ImageView) rootView.findViewById(R.id.price_info_btn);
		priceInfoLayout = (LinearLayout) rootView
				.findViewById(R.id.price_info_layout);
		priceInfoLayout = (LinearLayout) rootView.findViewById(R.id.price_info_layout);
		priceInfoLayout.setVisibility(View.INVISIBLE);
		totalPriceLabel = (MTSTextView) rootView.findViewById(R.id.pi_total_price_label);
		totalPrice = (MTSTextView) rootView.findViewById(R.id.total_price);
		totalPriceCurrency = (MTSTextView) rootView.findViewById(R.id.total_price_currency);
		nextButton = (LinearLayout) rootView.findViewById(R.id.fl_next_button);
		// The next button stays disabled and hidden until showFarePrice runs.
		nextButton.setEnabled(false);
		nextButton.setVisibility(View.INVISIBLE);
		disabledInfoText = (MTSTextView) rootView
				.findViewById(R.id.fl_disabled_info_text);
		disabledInfoText.setVisibility(View.GONE);
	}

	/**
	 * Returns true as soon as one flight is available, not disabled and not closed for booking. A
	 * null or empty list gives false. For example, [closed, available] returns true at the second
	 * item.
	 */
	private static boolean hasAvailableFlight(ArrayList<THYFlightListItemModel> flights) {
		boolean flightAvailable = false;
		if (flights != null) {
			for (int i = 0; i < flights.size(); i++) {
				if (flights.get(i).isAvailable() && !flights.get(i).isDisabled()
						&& !flights.get(i).isClosedForBooking()) {
					flightAvailable = true;
					break;
				}
			}
		}
		return flightAvailable;
	}

	/**
	 * Uses the same test as hasAvailableFlight but returns the position, or -1 when nothing
	 * matches or the list is empty. For example, [disabled, available, available] gives 1. The
	 * list must not be null.
	 */
	protected static int findFirstAvailableIndex(ArrayList<THYFlightListItemModel> flights) {
		int firstAvailableIndex = -1;
		for (int i = 0; i < flights.size(); i++) {
			if (flights.get(i).isAvailable() && !flights.get(i).isDisabled()
					&& !flights.get(i).isClosedForBooking()) {
				firstAvailableIndex = i;
				break;
			}
		}
		return firstAvailableIndex;
	}

	/**
	 * Nothing happens while no outbound flight is bookable. On a round trip with no bookable
	 * return flight, pending requests are cancelled and the price and next controls are hidden.
	 * Otherwise a fare is requested. One-way trips never inspect returnFlights.
	 */
	protected final void checkBookingState() {
		if (hasAvailableFlight(outboundFlights)) {
			if (tripType.isRoundTrip() && !hasAvailableFlight(returnFlights)) {
				MTSNetworkStack.getInstance().cancelAll(
						FragTHYInternationalFlightList.this);
				priceInfoLayout.setVisibility(View.INVISIBLE);
				priceInfoButton.setClickable(true);
				priceInfoButton.setOnClickListener(null);
				nextButton.setEnabled(false);
				nextButton.setVisibility(View.INVISIBLE);
				nextButton.setOnClickListener(null);
				priceProgress.setVisibility(View.INVISIBLE);
				priceProgressText.setVisibility(View.INVISIBLE);

			} else {
				loadFarePrice();
			}
		}
	}

	/**
	 * Only the end of a scroll matters; it reloads the lists for the newly chosen departure date.
	 */
	private OnWheelScrollListener outboundScrollListener = new OnWheelScrollListener() {

		@Override
		public final void onScrollingStarted(AbstractWheel wheel) {
		}

		@Override
		public final void onScrollingFinished(AbstractWheel wheel) {
			if (outboundDateWheel != null) {
				sortSelector.setVisibility(View.GONE);
				priceLayout.setVisibility(View.GONE);

				// Reads the date at the wheel's resting position from the adapter.
				departureDate = outboundDateAdapter.getDate(wheel.getCurrentItem());
				if (tripType.isRoundTrip()) {
					// When daysBetween reports 0 between the new departure date and the return
					// date, the return date is set to the departure date. The header then animates
					// the changed return date.
					if (DateUtil.daysBetween(departureDate, returnDate) == 0) {
						returnDate = departureDate;
						updateHeader(true);
					}

					// The return wheel's first entry is the departure date, so a new return
					// adapter is built and set after every departure change.
					prepareReturnDates();

					returnDateWheel.setViewAdapter(returnDateAdapter);
					returnDateWheel.setCurrentItem(returnDateAdapter.getSelectedPosition());
				}

				refreshHeader();
				// Reloads outbound flights, and on round trips the chain then reloads the return
				// list too.
				loadOutboundFlights();
			}
		}
	};

	private OnWheelScrollListener returnScrollListener = new OnWheelScrollListener() {

		@Override
		public final void onScrollingStarted(AbstractWheel wheel) {
		}

		@Override
		public final void onScrollingFinished(AbstractWheel wheel) {
			if (returnDateWheel != null) {
				sortSelector.setVisibility(View.GONE);
				priceLayout.setVisibility(View.GONE);
				// A return date change reloads only the return list; the outbound list and its
				// selection stay.
				returnDate = returnDateAdapter.getDate(wheel.getCurrentItem());
				refreshHeader();
				loadReturnFlights();
			}
		}
	};

	/**
	 * Cancelling first drops any outbound, return or fare request still pending under this
	 * fragment's tag. The screen is then reset to its loading state. On round trips the return
	 * list is also shown as loading, because it is reloaded after this response.
	 */
	protected void loadOutboundFlights() {
		MTSNetworkStack.getInstance().cancelAll(FragTHYInternationalFlightList.this);
		outboundWarning.setVisibility(View.GONE);
		priceInfoLayout.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);
		nextButton.setEnabled(false);
		nextButton.setOnClickListener(null);
		outboundListView.setVisibility(View.GONE);
		outboundProgressBar.setVisibility(View.VISIBLE);
		outboundProgressText.setVisibility(View.VISIBLE);
		if (tripType.isRoundTrip()) {
			returnListView.setVisibility(View.GONE);
			returnProgressBar.setVisibility(View.VISIBLE);
			returnProgressText.setVisibility(View.VISIBLE);
			returnWarning.setVisibility(View.GONE);
			disabledInfoText.setVisibility(View.GONE);
		}

		// Requests flights from the departure to the arrival port on the formatted departure date.
		// false is passed here and true in the return request, and the last argument is the tag
		// that cancelAll uses.
		RequestManager.requestInternationalFlights(
				departurePort.getCode(),
				arrivalPort.getCode(),
				passengerSelection,
				dateFormat.format(departureDate),
				cabinType,
				false,
				tripType.isOneWay(),
				getActivity(),
				new MTSBaseRequest.MTSResponseListener() {
					@Override
					public final void onResponse(Object response) {
						THYResponseListInternationalFlights outboundFlightsInfo = (THYResponseListInternationalFlights) response;

						// The response list may be null; onOutboundFlightsLoaded handles that
						// case.
						outboundFlights = outboundFlightsInfo.flights;
						onOutboundFlightsLoaded(outboundFlightsInfo.cabinType);
					}
				},
				new MTSBaseRequest.MTSErrorListener() {
					@Override
					public final void onError(MTSError mtsError) {
						// The chain stops here. No return list or fare is requested after an
						// outbound error.
						outboundWarning.setText(R.string.fl_default_error_text);
						outboundWarning.setVisibility(View.VISIBLE);
						outboundFlights = null;
						outboundListView.setVisibility(View.INVISIBLE);
					}
				}, FragTHYInternationalFlightList.this);

	}

	/**
	 * Hides the loading state and clears the outbound cabin flag before checking the new list. The
	 * selection goes to the first bookable flight, or -1 when there is none. A cabin-change
	 * warning is shown only when a bookable flight exists and the server's cabin differs; both
	 * cabin names are upper-cased into the message. An empty list shows the default error, and a
	 * list with no bookable flight shows the all-booked text.
	 */
	protected final void onOutboundFlightsLoaded(String remoteCabinType) {
		this.outboundProgressBar.setVisibility(View.GONE);
		outboundProgressText.setVisibility(View.GONE);
		outboundListView.setVisibility(View.VISIBLE);
		outboundCabinChanged = false;
		if (outboundFlights == null) {
			outboundWarning.setText(R.string.fl_default_error_text);
			outboundWarning.setVisibility(View.VISIBLE);
			outboundListView.setVisibility(View.INVISIBLE);
		} else {
			outboundAdapter.setFlights(outboundFlights);
			outboundAdapter.setSelectedPosition(findFirstAvailableIndex(outboundFlights));
			if (outboundFlights.size() == 0) {
				outboundWarning.setText(R.string.fl_default_error_text);
				outboundWarning.setVisibility(View.VISIBLE);
			} else {
				if (hasAvailableFlight(outboundFlights)) {
					if (!remoteCabinType.equals(cabinType)) {
						outboundCabinChanged = true;
						outboundWarning.setText(Html.fromHtml(String.format(getActivity()
								.getString(R.string.fl_cabin_type_change_warning), cabinType
								.toUpperCase(), remoteCabinType.toUpperCase())));
						outboundWarning.setVisibility(View.VISIBLE);
					} else {
						outboundWarning.setVisibility(View.GONE);
					}

				} else {
					outboundWarning.setText(R.string.all_booked);
					outboundWarning.setVisibility(View.VISIBLE);
				}
			}
			// One-way trips go straight to the fare step when the selector already shows the saved
			// sort. Otherwise the saved sort is asked of the selector, whose listener is
			// onSortTypeSelected, where the lists are re-sorted before checkBookingState.
			if (tripType.isOneWay()) {
				if (sortSelector.getSelectedId() == checkedRadioId) {
					checkBookingState();
				} else {
					selectSortType(checkedRadioId);
				}
			} else {
				// The return list is loaded only after a non-null outbound list, so its booking
				// cutoff can use the outbound selection.
				loadReturnFlights();

			}
		}
	}

	/**
	 * Shows the return list as loading and sets the return adapter's cutoff from the selected
	 * outbound arrival time and date. The cutoff is cleared with nulls when the outbound adapter
	 * holds no flights. The request then swaps the ports and uses the return date.
	 */
	protected void loadReturnFlights() {
		MTSNetworkStack.getInstance().cancelAll(FragTHYInternationalFlightList.this);
		returnWarning.setVisibility(View.GONE);
		priceInfoLayout.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);
		nextButton.setEnabled(false);
		nextButton.setOnClickListener(null);
		returnListView.setVisibility(View.GONE);
		returnProgressBar.setVisibility(View.VISIBLE);
		returnProgressText.setVisibility(View.VISIBLE);
		disabledInfoText.setVisibility(View.GONE);
		returnWarning.setVisibility(View.GONE);
		if (outboundAdapter.getFlights().size() == 0) {
			returnAdapter.updateBookingCutoff(null, null);
		} else {
			returnAdapter.updateBookingCutoff(outboundAdapter.getSelectedArrivalTime(),
					outboundAdapter.getSelectedArrivalDate());
		}

		RequestManager.requestInternationalFlights(
				arrivalPort.getCode(),
				departurePort.getCode(),
				passengerSelection,
				dateFormat.format(returnDate),
				cabinType,
				true,
				tripType.isOneWay(),
				getActivity(),
				new MTSBaseRequest.MTSResponseListener() {
					@Override
					public final void onResponse(Object response) {
						THYResponseListInternationalFlights returnFlightsInfo = (THYResponseListInternationalFlights) response;
						returnFlights = returnFlightsInfo.flights;
						onReturnFlightsLoaded(returnFlightsInfo.cabinType);
					}
				},
				new MTSBaseRequest.MTSErrorListener() {
					@Override
					public final void onError(MTSError mtsError) {
						// After a return error, no fare is requested.
						returnWarning.setText(R.string.fl_default_error_text);
						returnWarning.setVisibility(View.VISIBLE);
						returnFlights = null;
						returnListView.setVisibility(View.INVISIBLE);
					}
				}, FragTHYInternationalFlightList.this);

	}

	/**
	 * Works like onOutboundFlightsLoaded, but departed flights are disabled before the first
	 * bookable one is selected. There is no separate empty-list branch: an empty list fails
	 * hasAvailableFlight and shows the all-booked text.
	 */
	protected final void onReturnFlightsLoaded(String remoteCabinType) {
		returnProgressBar.setVisibility(View.GONE);
		returnProgressText.setVisibility(View.GONE);
		returnListView.setVisibility(View.VISIBLE);
		returnCabinChanged = false;

		if (returnFlights == null) {

			returnWarning.setText(R.string.fl_default_error_text);
			returnWarning.setVisibility(View.VISIBLE);
			returnListView.setVisibility(View.INVISIBLE);
		} else {

			returnAdapter.setFlights(returnFlights);
			returnAdapter.disableDepartedFlights();
			returnAdapter.setSelectedPosition(findFirstAvailableIndex(returnAdapter.getFlights()));

			if (hasAvailableFlight(returnFlights)) {
				if (!remoteCabinType.equals(cabinType)) {
					returnCabinChanged = true;
					returnWarning.setText(Html.fromHtml(String.format(getActivity()
							.getString(R.string.fl_cabin_type_change_warning), cabinType
							.toUpperCase(), remoteCabinType.toUpperCase())));
					returnWarning.setVisibility(View.VISIBLE);
				} else {
					returnWarning.setVisibility(View.GONE);
				}
			} else {
				returnWarning.setText(R.string.all_booked);
				returnWarning.setVisibility(View.VISIBLE);
			}
			// Reapplies the saved sort to both legs, or goes straight to checkBookingState when it
			// is already selected.
			if (sortSelector.getSelectedId() == checkedRadioId) {
				checkBookingState();
			} else {
				selectSortType(checkedRadioId);
			}
		}
	}

	/**
	 * Puts the price area into its loading state and hides the next button until a fare arrives.
	 * Cabin-change warnings stay visible; other warnings are cleared.
	 */
	protected void loadFarePrice() {
		MTSNetworkStack.getInstance().cancelAll(FragTHYInternationalFlightList.this);
		priceLayout.setVisibility(View.VISIBLE);
		priceProgress.setVisibility(View.VISIBLE);
		priceProgressText.setVisibility(View.VISIBLE);
		priceInfoLayout.setVisibility(View.INVISIBLE);

		// If Outbound or return cabin class is changed, we want to see that
		// warning

		if (!outboundCabinChanged)
			outboundWarning.setVisibility(View.GONE);

		if (!returnCabinChanged)
			returnWarning.setVisibility(View.GONE);

		nextButton.setEnabled(false);
		nextButton.setVisibility(View.INVISIBLE);
		nextButton.setOnClickListener(null);

		// The sort selector appears once either leg has more choices than one. For example, 1
		// outbound and 3 return flights shows it.
		if (outboundFlights.size() > 1 || returnFlights.size() > 1)
			sortSelector.setVisibility(View.VISIBLE);

		// The ids come from the adapters' current selections; one-way trips send -1 for the return
		// leg.
		outboundSelectedIndex = outboundAdapter.getSelectedFlightId();
		if (tripType.isRoundTrip()) {
			returnSelectedIndex = returnAdapter.getSelectedFlightId();
		} else {
			returnSelectedIndex = -1;
		}
		RequestManager.requestInternationalFare(outboundSelectedIndex, returnSelectedIndex,
				getActivity(), new MTSBaseRequest.MTSResponseListener() {

					@Override
					public final void onResponse(Object response) {

						THYResponseFlightFare fareInfo = (THYResponseFlightFare) response;
						priceProgress.setVisibility(View.GONE);
						priceProgressText.setVisibility(View.GONE);
						// A non-null event is treated as a fare failure. When a cabin-change
						// warning is already on screen, the error goes to a dialog so that warning
						// is not overwritten; otherwise both leg warnings show the price error.
						if (fareInfo.event != null) {
							if (outboundCabinChanged || returnCabinChanged) {
								ErrorDialogUtil.showErrorDialog(getActivity(),
										getString(R.string.fl_default_price_error_text));
							} else {
								outboundWarning
										.setText(R.string.fl_default_price_error_text);
								returnWarning.setText(R.string.fl_default_price_error_text);
								outboundWarning.setVisibility(View.VISIBLE);
								returnWarning.setVisibility(View.VISIBLE);
							}
						} else {
							// The fare is stored even when the fragment is not visible, but the
							// price and next button are shown only while it is visible.
							fare = fareInfo;
							if (FragTHYInternationalFlightList.this.isVisible()) {
								showFarePrice();
							}
						}
					}
				}, new MTSBaseRequest.MTSErrorListener() {
					@Override
					public final void onError(MTSError mtsError) {
						// A network error only shows the error's message as a short toast.
						Toast.makeText(getActivity(), mtsError.message, Toast.LENGTH_SHORT)
								.show();
					}
				}, FragTHYInternationalFlightList.this);
	}

	/**
	 * Requires fare to be set. The price info button and next button become active only here.
	 */
	protected void showFarePrice() {
		totalPriceLabel.setText(getString(R.string.total_price_label));
		totalPrice.setText(fare.totalPrice);
		totalPriceCurrency.setText(fare.currency);
		priceInfoLayout.setVisibility(View.VISIBLE);
		priceInfoButton.setClickable(true);
		priceInfoButton.setOnClickListener(FragTHYInternationalFlightList.this);
		nextButton.setEnabled(true);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setOnClickListener(FragTHYInternationalFlightList.this);
	}

	/**
	 * Inflates the custom layout again on each call, so all header view references are looked up
	 * again. The back arrow and the icon both lead to onBackPressed through onClick.
	 */
	private void initActionBar() {
		actionBar = getActivity().getActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(R.layout.layout_actionbar_flight_list);
		actionBarDepartureCity = (MTSTextView) actionBar.getCustomView().findViewById(
				R.id.fl_actionbar_departure_city);
		actionBarArrivalCity = (MTSTextView) actionBar.getCustomView().findViewById(
				R.id.fl_actionbar_arrival_city);
		actionBarDepartureDate = (MTSTextView) actionBar.getCustomView().findViewById(
				R.id.fl_actionbar_departure_date);
		actionBarReturnDate = (MTSTextView) actionBar.getCustomView().findViewById(
				R.id.fl_actionbar_return_date);
		actionBarPassenger = (MTSTextView) actionBar.getCustomView().findViewById(
				R.id.fl_actionbar_passenger);
		actionBarTripType = (ImageView) actionBar.getCustomView().findViewById(
				R.id.fl_actionbar_tripType);
		actionBarBack = (ImageView) actionBar.getCustomView()
				.findViewById(R.id.actionbar_back);
		actionBarIcon = (ImageView) actionBar.getCustomView().findViewById(
				R.id.actionbar_icon);
		actionBarIcon.setOnClickListener(this);
		actionBarBack.setOnClickListener(this);
		updateHeader(false);
	}

	final void refreshHeader() {
		updateHeader(false);
	}

	/**
	 * Skipped while the fragment is not added, because the resources and activity below need an
	 * attached fragment. Dates use the "dd MMM" pattern, and on round trips the return date is
	 * appended after " - ". It fades in only when animate is true.
	 */
	final void updateHeader(boolean animate) {

		if (isAdded()) {
			SimpleDateFormat df = new SimpleDateFormat("dd MMM");

			actionBarDepartureCity.setText(departurePort.getCity());
			actionBarArrivalCity.setText(arrivalPort.getCity());
			actionBarDepartureDate.setText(df.format(departureDate));
			if (tripType.isRoundTrip()) {
				actionBarTripType.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_depart_return));
				actionBarReturnDate.setText(" - " + df.format(returnDate));
				if (animate)
					actionBarReturnDate.startAnimation(AnimationUtils.loadAnimation(
							getActivity(), R.anim.custom_fade_in));
			} else {
				actionBarTripType.setImageDrawable(getResources().getDrawable(
						R.drawable.ic_depart_oneway));
			}
			actionBarPassenger.setText(String.valueOf(passengerSelection.getTotalCount()));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			getActivity().onBackPressed();
			break;
		case R.id.actionbar_icon:
			getActivity().onBackPressed();
			break;
		case R.id.price_info_btn:
			showPriceInfo();
			break;
		case R.id.fl_next_button:
			openSummary();
			break;
		default:
			break;
		}
	}

	/**
	 * Needs a fare, which is guaranteed because the next button gets its click listener only in
	 * showFarePrice.
	 */
	protected void openSummary() {
		FragTHYFlightSummary flightSummaryFragment = new FragTHYFlightSummary();
		flightSummaryFragment.setArguments(buildSummaryArguments());
		replaceFragment(flightSummaryFragment);
	}

	/**
	 * Passes the fare's flights, prices and passenger data together with this screen's search
	 * state. isDomesticFlight is always false from this fragment.
	 */
	protected Bundle buildSummaryArguments() {
		Bundle arguments = new Bundle();
		arguments.putParcelableArrayList("departureFlights", fare.departureFlights);
		arguments.putParcelableArrayList("returnFlights", fare.returnFlights);
		arguments.putString("fareNote", fare.fareNote);
		arguments.putString("totalPrice", fare.totalPrice);
		arguments.putString("currency", fare.currency);
		arguments.putString("totalTax", fare.totalTax);
		arguments.putString("yrTax", fare.yrTax);
		arguments.putString("serviceFee", fare.serviceFee);
		arguments.putParcelableArrayList("passengerInfos", fare.passengerInfos);
		arguments.putSerializable("mealChoices", fare.mealChoices);
		arguments.putSerializable("frequentCardPrefixes", fare.frequentCardPrefixes);

		arguments.putBoolean("isDomesticFlight", false);
		arguments.putSerializable("outboundDate", departureDate);
		arguments.putSerializable("returnDate", returnDate);
		arguments.putSerializable("tripType", tripType);
		arguments.putString("cabinType", cabinType);
		arguments.putBoolean("groupPortDeparture", departurePort.isGroup());
		arguments.putBoolean("groupPortArrival", arrivalPort.isGroup());

		return arguments;
	}

	/**
	 * Builds the price breakdown dialog from the stored fare, so it must only run after
	 * showFarePrice.
	 */
	protected void showPriceInfo() {

		new PriceInfoDialogFragment.Builder().setContext(getActivity())
				.setTotalPrice(fare.totalPrice).setTaxFee(fare.totalTax)
				.setTaxCurrency(fare.currency).setPassengers(fare.passengerInfos)
				.setYrFee(fare.yrTax).setServiceFee(fare.serviceFee).setTripType(tripType)
				.build().show();
	}

	/**
	 * Removes this fragment and puts the new one in the content container. The transaction is
	 * added to the back stack under TAG, and commit schedules it rather than running it at once.
	 */
	protected final void replaceFragment(Fragment newFragment) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.remove(this).replace(android.R.id.content, newFragment)
				.hide(FragTHYInternationalFlightList.this).addToBackStack(TAG);
		transaction.commit();
	}

	/**
	 * Stores the chosen id so later loads re-sort the same way. Both adapters' current lists are
	 * sorted, the selection is reset to the first bookable flight, and the fare is checked again.
	 * An id outside the three cases is only stored.
	 */
	@Override
	public final void onSortTypeSelected(int typeId) {
		checkedRadioId = typeId;

		switch (typeId) {
		case R.id.rb_fl_Departure:
			outboundFlights = FlightListSortUtil.sortByDepartureTime(outboundAdapter
					.getFlights());
			outboundAdapter.setFlights(outboundFlights);
			outboundAdapter.setSelectedPosition(findFirstAvailableIndex(outboundFlights));

			returnFlights = FlightListSortUtil.sortByDepartureTime(returnAdapter
					.getFlights());
			returnAdapter.setFlights(returnFlights);
			returnAdapter.setSelectedPosition(findFirstAvailableIndex(returnAdapter
					.getFlights()));

			checkBookingState();
			break;
		case R.id.rb_fl_Duration:
			outboundFlights = FlightListSortUtil.sortByDuration(outboundAdapter
					.getFlights());
			outboundAdapter.setFlights(outboundFlights);
			outboundAdapter.setSelectedPosition(findFirstAvailableIndex(outboundFlights));

			returnFlights = FlightListSortUtil.sortByDuration(returnAdapter.getFlights());
			returnAdapter.setFlights(returnFlights);
			returnAdapter.setSelectedPosition(findFirstAvailableIndex(returnAdapter
					.getFlights()));

			checkBookingState();
			break;
		case R.id.rb_fl_Arrival:
			outboundFlights = FlightListSortUtil
					.sortByArrivalThenDayDifference(outboundAdapter.getFlights());
			outboundAdapter.setFlights(outboundFlights);
			outboundAdapter.setSelectedPosition(findFirstAvailableIndex(outboundFlights));

			returnFlights = FlightListSortUtil
					.sortByArrivalThenDayDifference(returnAdapter.getFlights());
			returnAdapter.setFlights(returnFlights);
			returnAdapter.setSelectedPosition(findFirstAvailableIndex(returnAdapter
					.getFlights()));

			checkBookingState();
			break;
		}
	}

	/**
	 * Only the three known sort ids reach the selector; any other value, including -1, does
	 * nothing.
	 */
	private void selectSortType(int typeId) {
		switch (typeId) {
		case R.id.rb_fl_Departure:
			sortSelector.selectSortType(R.id.rb_fl_Departure);
			break;
		case R.id.rb_fl_Duration:
			sortSelector.selectSortType(R.id.rb_fl_Duration);
			break;
		case R.id.rb_fl_Arrival:
			sortSelector.selectSortType(R.id.rb_fl_Arrival);
			break;
		}
	}

	/**
	 * When true is passed, the return cutoff is recomputed from the newly selected outbound
	 * arrival. Departed return flights are then disabled, the list is redrawn and the selection
	 * moves to the first bookable return flight. The booking state is checked in every case, which
	 * may request a new fare.
	 */
	@Override
	public final void onInternationalFlagChanged(boolean changeReturnList) {
		if (changeReturnList) {
			returnAdapter.updateBookingCutoff(outboundAdapter.getSelectedArrivalTime(),
					outboundAdapter.getSelectedArrivalDate());
			returnAdapter.disableDepartedFlights();
			returnAdapter.notifyDataSetChanged();
			returnAdapter.setSelectedPosition(findFirstAvailableIndex(returnAdapter
					.getFlights()));

		}
		checkBookingState();
	}

	/**
	 * The message is hidden again whenever a return list starts loading.
	 */
	@Override
	public final void onRefresh() {
		if (!disabledInfoText.isShown()) {
			disabledInfoText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Entry 0 is the departure date and entry 1 the return date, and the adapter is built with
	 * position 1 selected. It must be rebuilt whenever either date changes.
	 */
	final void prepareReturnDates() {
		FlightDatesArray returnLabelArray = new FlightDatesArray(2);
		returnLabelArray.setDate(0, departureDate);
		returnLabelArray.setDate(1, returnDate);
		returnDateAdapter = new THYFlightListDateSelectionAdapter(getActivity(),
				returnLabelArray, 1);
	}
}
