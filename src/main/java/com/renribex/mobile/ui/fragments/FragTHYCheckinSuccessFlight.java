/*
 * Shows the check-in result for one leg of a trip, departure or return, chosen by an integer
 * flight type passed in the arguments together with flights, passengers and APIS data. onCreate
 * unpacks those arguments. onViewsInitialized sorts passenger positions into pending, unavailable,
 * checked-in and unchecked groups. showFlights reads the checked-in group to decide whether flight
 * cards list their checked-in passengers or only flight details. Passenger rows call back into
 * openSeatSelection, which starts the seat selection screen, and into onCheckBoxSelectedChanged,
 * which shows or hides the boarding pass button.
 */
package com.renribex.mobile.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.renribex.mobile.R;
import com.renribex.mobile.models.THYFlight;
import com.renribex.mobile.models.THYPassenger;
import com.renribex.mobile.models.THYPassengerFlightInfo;
import com.renribex.mobile.ui.activities.ActTHYSeatSelection;
import com.renribex.mobile.ui.views.THYCheckinFlightInfoView;
import com.renribex.mobile.ui.views.THYCheckinPassengerRow;
import com.renribex.mobile.util.ApisUtil;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.checkin.SeatSelectionPassengerFlightInfo;

import java.util.ArrayList;
import java.util.List;

public class FragTHYCheckinSuccessFlight extends FragTHYCheckinFlightsBase {

	// 0 = departure, 1 = return
	private int flightType;

	/**
	 * Flights of this leg as passed in the arguments; a flight's position in this list is the
	 * flight index that rows and openSeatSelection use.
	 */
	private ArrayList<THYFlight> flights;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			flights = getArguments().getParcelableArrayList("checkin_flights");
			this.passengers = getArguments().getParcelableArrayList("checkin_passengers");
			this.flightType = getArguments().getInt("checkin_flight_type");
			this.apisInfo = getArguments().getParcelable("apisInfo");

			// Every flight gets an index equal to its position, e.g. three flights give [0, 1, 2];
			// the loop variable itself is only counted.
			flightIndexes = new ArrayList<Integer>();
			int i = 0;
			for (THYFlight flight : flights) {
				flightIndexes.add(i);
				i++;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_checkin_fight_info,
				container, false);

		// Checkboxes appear only on the departure leg (type 0); every other type hides them.
		boolean showCheckboxes = flightType == 0;

		setupViews(showCheckboxes);

		showFlights(flights);

		return rootView;
	}

	public static FragTHYCheckinSuccessFlight newInstance() {
		FragTHYCheckinSuccessFlight fragment = new FragTHYCheckinSuccessFlight();
		Bundle args = new Bundle();

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final void onViewsInitialized() {
		checkedInPassengerIndexes = new ArrayList<Integer>();
		uncheckedPassengerIndexes = new ArrayList<Integer>();
		unavailablePassengerIndexes = new ArrayList<Integer>();
		pendingPassengerIndexes = new ArrayList<Integer>();

		if (flightType == 0) {
			// Infant is tested first, so an infant goes to the pending group even if checked in or
			// blocked; after that, a block on check-in wins over being checked in. Any type other
			// than 0 is sorted the same way by the return-leg flags below.
			for (int i = 0; i < passengers.size(); ++i) {
				THYPassenger passenger = passengers.get(i);
				if (passenger.isInfant()) {
					pendingPassengerIndexes.add(i);
				} else if (passenger.isPreventDepartureCheckIn()) {
					unavailablePassengerIndexes.add(i);
				} else if (passenger.isCheckedInForDeparture()) {
					checkedInPassengerIndexes.add(i);
				} else {
					uncheckedPassengerIndexes.add(i);
				}
			}
		} else {
			for (int i = 0; i < passengers.size(); ++i) {
				THYPassenger passenger = passengers.get(i);
				if (passenger.isInfant()) {
					pendingPassengerIndexes.add(i);
				} else if (passenger.isPreventReturnCheckIn()) {
					unavailablePassengerIndexes.add(i);
				} else if (passenger.isCheckedInForReturn()) {
					checkedInPassengerIndexes.add(i);
				} else {
					uncheckedPassengerIndexes.add(i);
				}
			}
		}
	}

	@Override
	public final void showFlights(ArrayList<THYFlight> flights) {
		// Reads the index lists built by onViewsInitialized, so that must have run before this.
		updateUnavailablePassengers();

		notCheckedInLayout.setVisibility(View.GONE);
		notAvailableLayout.setVisibility(View.GONE);
		setContinueButtonVisibility(View.GONE);

		// With nobody checked in for this leg, each flight card shows only flight details and the
		// boarding pass button stays hidden; otherwise cards list checked-in passengers and the
		// button follows whether any selected row has APIS data.
		if (checkedInPassengerIndexes.size() == 0) {
			int i = 0;
			for (THYFlight flight : flights) {
				onFlightRowAdded(i, flight, false, false);
				++i;
			}
			passengersLayout.setVisibility(View.VISIBLE);
			notCheckedInLayout.setVisibility(View.GONE);

			shareInfoVisibilityListener.onShareInfoHidden();

			createBoardingPassButton.setVisibility(View.GONE);
		} else {
			int i = 0;
			for (THYFlight flight : flights) {
				onFlightRowAdded(i, flight, true, true);
				++i;
			}

			passengersLayout.setVisibility(View.GONE);

			shareInfoVisibilityListener.onShareInfoShown();

			if (this.hasSelectedRowWithApis()) {
				showCreateBoardingPassButton();
			} else {
				hideCreateBoardingPassButton();
			}
		}
	}

	@Override
	protected final void onFlightRowAdded(int flightIndex, THYFlight flight,
			boolean showPassengers, boolean checkedInOnly) {

		THYCheckinFlightInfoView flightView = new THYCheckinFlightInfoView(
				getActivity(), flightIndex);
		flightView.setFlightInfoView(flight);

		// Each passenger flight info of the flight becomes a row; its passenger index points into
		// passengers, and the row also records this flight index, which openSeatSelection later
		// turns into one seat selection entry per flight.
		if (showPassengers) {
			flightView.setPassengersVisibility(View.VISIBLE);

			List<THYPassengerFlightInfo> passengerFlightInfos = flight
					.getPassengerFlightInfos();
			for (THYPassengerFlightInfo info : passengerFlightInfos) {
				THYPassenger passenger = passengers.get(info
						.getPassengerIndex());
				final THYCheckinPassengerRow passengerRow = new THYCheckinPassengerRow(
						getActivity());
				passengerRow.addFlightIndex(flightIndex);
				passengerRow.setApisButtonListener(this);

				// Checked-in mode adds only passengers checked in for this leg; others get no row.
				// Type 1 uses the return flags and any other type the departure flags, and the
				// matching number is passed to setRowData.
				if (checkedInOnly) {
					if (flightType == 1) {
						if (passenger.isCheckedInForReturn()) {
							passengerRow.setRowData(
									passenger,
									1,
									info,
									flight.getCabin(),
									ApisUtil.findByPassengerIndex(apisInfo.getPassengerApisInfos(), info.getPassengerIndex()));
							passengerRow.setPassengerIndex(info
									.getPassengerIndex());
							passengerRow.setEventListener(new THYCheckinPassengerRow.ISeatSelectionClickedListener() {

								@Override
								public void onSeatSelectionClicked(boolean selected, int passengerIndex) {
									openSeatSelection(selected, passengerIndex, passengerRow.getFlightIndexes());
								}
							});
							passengerRow.setEventListener(FragTHYCheckinSuccessFlight.this);
							flightView.addPassengerRow(passengerRow);
						}
					} else {
						if (passenger.isCheckedInForDeparture()) {
							passengerRow.setRowData(
									passenger,
									0,
									info,
									flight.getCabin(),
									ApisUtil.findByPassengerIndex(apisInfo.getPassengerApisInfos(), info.getPassengerIndex()));
							passengerRow.setPassengerIndex(info
									.getPassengerIndex());
							passengerRow.setEventListener(new THYCheckinPassengerRow.ISeatSelectionClickedListener() {

								@Override
								public void onSeatSelectionClicked(boolean selected, int passengerIndex) {
									openSeatSelection(selected, passengerIndex, passengerRow.getFlightIndexes());
								}
							});
							passengerRow.setEventListener(FragTHYCheckinSuccessFlight.this);
							flightView.addPassengerRow(passengerRow);
						}
					}
				} else {
					// In this mode row data and the seat selection listener are set only for
					// passengers not yet checked in for this leg, while the passenger index, event
					// listener and row attachment at the end apply to every passenger info.
					if (flightType == 1) {
						if (!passenger.isCheckedInForReturn()) {
							passengerRow
									.setRowData(
											passenger,
											1,
											info,
											flight.getCabin(),
											ApisUtil.findByPassengerIndex(apisInfo.getPassengerApisInfos(), info.getPassengerIndex()));
							passengerRow.setEventListener(new THYCheckinPassengerRow.ISeatSelectionClickedListener() {

								@Override
								public void onSeatSelectionClicked(boolean selected, int passengerIndex) {
									openSeatSelection(selected, passengerIndex, passengerRow.getFlightIndexes());
								}
							});
						}
					} else {
						if (!passenger.isCheckedInForDeparture()) {
							passengerRow.setRowData(
									passenger,
									0,
									info,
									flight.getCabin(),
									ApisUtil.findByPassengerIndex(apisInfo.getPassengerApisInfos(), info.getPassengerIndex()));
							passengerRow.setEventListener(new THYCheckinPassengerRow.ISeatSelectionClickedListener() {

								@Override
								public void onSeatSelectionClicked(boolean selected, int passengerIndex) {
									openSeatSelection(selected, passengerIndex, passengerRow.getFlightIndexes());
								}
							});
						}
					}

					passengerRow.setPassengerIndex(info.getPassengerIndex());
					passengerRow.setEventListener(this);
					flightView.addPassengerRow(passengerRow);
				}
			}
		} else {
			flightView.setPassengersVisibility(View.GONE);
		}

		flightsLayout.addView(flightView);
	}

	/**
	 * Builds one entry per flight index of the tapped row, each carrying the flight, the passenger
	 * index, the selection state and whether that passenger is checked in for this leg; e.g. a row
	 * with flight indexes [0, 1] sends two entries. With no passengers or no entries it shows an
	 * error dialog instead of starting the screen.
	 */
	final void openSeatSelection(boolean selected, int passengerIndex, ArrayList<Integer> flightIndexes) {
		ArrayList<SeatSelectionPassengerFlightInfo> checkedPassengerHelper = new ArrayList<SeatSelectionPassengerFlightInfo>();
		for (int flightIndex : flightIndexes) {
			SeatSelectionPassengerFlightInfo info = new SeatSelectionPassengerFlightInfo(flightIndex, flights.get(flightIndex), true, passengerIndex, selected, flightType == 1 ? passengers.get(passengerIndex).isCheckedInForReturn() : passengers.get(passengerIndex).isCheckedInForDeparture());
			checkedPassengerHelper.add(info);
		}

		if (passengers.size() > 0 && checkedPassengerHelper.size() > 0) {
			Intent intent = new Intent(getActivity(), ActTHYSeatSelection.class);
			intent.putExtra("passengers", passengers);
			intent.putExtra("checkedPassengerHelper", checkedPassengerHelper);
			startActivity(intent);
		} else {
			ErrorDialogUtil.showErrorDialog(getActivity(), getResources().getString(R.string.no_passengers_found_for_checkin));
		}
	}

	@Override
	public final void onCheckBoxSelectedChanged(
			CompoundButton compoundButton, THYCheckinPassengerRow row,
			boolean checked) {
		THYPassenger passenger = passengers.get(row.getPassengerIndex());
		checkBoxSelectionListener.onCheckBoxSelectionChanged(compoundButton, row, checked, 0);
		// The continue button is hidden on every change before the boarding pass button is
		// re-evaluated.
		setContinueButtonVisibility(View.GONE);
		showCheckBoxes();

		// Checking a passenger not yet checked in for this leg clears every row's check; checking
		// a checked-in one shows the boarding pass button. Unchecking someone not checked in can
		// only show the button, when a selected row with APIS data remains, while unchecking a
		// checked-in passenger shows or hides it on that same test.
		if (checked) {
			if ((flightType == 0 && !passenger
					.isCheckedInForDeparture()) || (flightType == 1 && !passenger
					.isCheckedInForReturn())) {
				uncheckAllRows();
			} else {
				showCreateBoardingPassButton();
			}
		} else if ((flightType == 0 && !passenger
				.isCheckedInForDeparture()) || (flightType == 1 && !passenger
				.isCheckedInForReturn())) {
			if (this.hasSelectedRowWithApis()) {
				showCreateBoardingPassButton();
			}
		} else {
			if (this.hasSelectedRowWithApis()) {
				showCreateBoardingPassButton();
			} else {
				hideCreateBoardingPassButton();
			}
		}
	}

	@Override
	protected final void onBoardingPassReady(int flightIndex, int passengerIndex) {
		super.onBoardingPassReady(flightIndex, passengerIndex);

		// Every passenger flight info on that flight with the given passenger index is marked
		// printed and no longer printable, so a repeated index is updated too.
		List<THYPassengerFlightInfo> passengerFlightInfos = flights
				.get(flightIndex).getPassengerFlightInfos();
		for (THYPassengerFlightInfo info : passengerFlightInfos) {
			if (info.getPassengerIndex() == passengerIndex) {
				info.setBoardingPassPrintable(false);
				info.setBoardingPassPrinted(true);
			}
		}
	}
}
