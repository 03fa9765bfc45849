/*
 * Drives check-in for one reservation. The current reservation, the indexes of the checked
 * passengers and a loading dialog are shared by the fragment callbacks, the network listeners and
 * the seat-selection step. showReservation fills the departure, return and share containers,
 * either as check-in lists or as success views. Continue gathers the selected passenger rows from
 * both lists. Any frequent flyer cards entered are saved first, and then seat selection starts.
 * The reservation and the selection are saved across recreation, while the query model is read
 * from the intent each time.
 */
package com.renribex.mobile.ui.activities;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYFlight;
import com.renribex.mobile.models.THYPassenger;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelEnterFqtv;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelReservation;
import com.renribex.mobile.network.response.checkin.THYResponseEnterFqtv;
import com.renribex.mobile.network.response.checkin.THYResponseReservation;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.ui.fragments.FragSendEmailSMS;
import com.renribex.mobile.ui.fragments.FragTHYCheckinDepartureFlights;
import com.renribex.mobile.ui.fragments.FragTHYCheckinFlightsBase;
import com.renribex.mobile.ui.fragments.FragTHYCheckinReturnFlights;
import com.renribex.mobile.ui.fragments.FragTHYCheckinSuccessFlight;
import com.renribex.mobile.ui.fragments.FragTHYFlyerCard;
import com.renribex.mobile.ui.interfaces.CheckinCheckBoxSelectionChangedListener;
import com.renribex.mobile.ui.interfaces.FlyerCardVisibilityChangedListener;
import com.renribex.mobile.ui.interfaces.ReturnFlightExistListener;
import com.renribex.mobile.ui.interfaces.ShareInfoVisibilityListener;
import com.renribex.mobile.ui.views.THYCheckinPassengerRow;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.checkin.PassengerFQTVInfo;
import com.renribex.mobile.util.checkin.SeatSelectionPassengerFlightInfo;

import java.util.ArrayList;

/**
 * Online check-in of one reservation: the departure and return flights with their passengers, the
 * frequent flyer cards of the selected passengers and the share panel. Continue goes to seat
 * selection, which comes back here (CLEAR_TOP | SINGLE_TOP) with the check-in result, or with no
 * extras when the reservation must be fetched again.
 */
public class ActTHYCheckIn extends ActTHYSlidingMenu implements FlyerCardVisibilityChangedListener, ShareInfoVisibilityListener,
		CheckinCheckBoxSelectionChangedListener, ReturnFlightExistListener, MTSBaseRequest.MTSResponseListener,
		MTSBaseRequest.MTSErrorListener {
	private static final String TAG = ActTHYCheckIn.class.getSimpleName();

	/**
	 * This is the query the screen was opened with, reused by fetchReservation to load the
	 * reservation again.
	 */
	private THYRequestModelReservation reservationModel;
	private THYResponseReservation reservation;
	/**
	 * Holds positions in reservation.passengers, kept up to date by onCheckBoxSelectionChanged. It
	 * is cleared whenever the lists are rebuilt.
	 */
	private ArrayList<Integer> selectedPassengerIndexes = new ArrayList<Integer>();
	/**
	 * Created in onCreate and dismissed in onDestroy, so it is shared by every request this screen
	 * sends.
	 */
	private DialogLoading loadingDialog;

	public static Intent newIntent(Context context, THYRequestModelReservation reservationModel, THYResponseReservation reservation) {
		return new Intent(context, ActTHYCheckIn.class).putExtra("reservationModel", reservationModel).putExtra("reservation", reservation);
	}

	/**
	 * Same as newIntent; both build identical intents.
	 */
	public static Intent createIntent(Context context, THYRequestModelReservation reservationModel, THYResponseReservation reservation) {
		return newIntent(context, reservationModel, reservation);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the views below are looked up.
		setContentView(R.layout.layout_act_thy_checkin);
		loadingDialog = new DialogLoading(this);

		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(R.layout.layout_actionbar_transparent);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		((MTSTextView) actionBar.getCustomView().findViewById(R.id.ab_header)).setText(R.string.slidingmenu_item_checkin);
		actionBar.getCustomView().findViewById(R.id.actionbar_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuDrawer.toggleMenu(true);
			}
		});
		// A new card list shows the rows of the passengers selected, ready for their cards.
		getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
			@Override
			public void onFragmentViewCreated(FragmentManager fm, Fragment fragment, View view, Bundle savedInstanceState) {
				// This runs once the card fragment's view exists, so setCardSelected has rows to
				// tick. With the false flag, only fragments of this manager are reported, not
				// nested ones.
				if (fragment instanceof FragTHYFlyerCard) {
					for (Integer passengerIndex : selectedPassengerIndexes) {
						((FragTHYFlyerCard) fragment).setCardSelected(passengerIndex, true);
					}
				}
			}
		}, false);
		findViewById(R.id.btn_continue_to_seat_selection).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openSeatSelection();
			}
		});

		// Read from the intent on every creation, because it is not put in the saved state.
		reservationModel = (THYRequestModelReservation) getIntent().getSerializableExtra("reservationModel");
		// On recreation the fragment manager restores the fragments, so showReservation is not
		// called and the saved selection stays valid.
		if (savedInstanceState != null) {
			reservation = savedInstanceState.getParcelable("reservation");
			selectedPassengerIndexes = savedInstanceState.getIntegerArrayList("selectedPassengerIndexes");
		} else {
			reservation = getIntent().getParcelableExtra("reservation");
			showReservation(false);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Seat selection passes the checked-in reservation back; without it the state on the
		// server may have changed, so the reservation is fetched again.
		if (intent.hasExtra("passengers")) {
			// Only these three lists are replaced; apisInfo, cardPrefixes and the other fields of
			// the reservation are kept.
			reservation.passengers = intent.getParcelableArrayListExtra("passengers");
			reservation.departureFlights = intent.getParcelableArrayListExtra("departureFlights");
			reservation.returnFlights = intent.getParcelableArrayListExtra("returnFlights");
			// True swaps both lists for their success views.
			showReservation(true);
		} else {
			fetchReservation();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The class tag doubles as the key of this screen's menu row.
		highlightItem(TAG);
	}

	@Override
	protected void onStop() {
		super.onStop();
		unhighlightItem(TAG);
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed here so that it does not outlive the activity's window.
		loadingDialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("reservation", reservation);
		outState.putIntegerArrayList("selectedPassengerIndexes", selectedPassengerIndexes);
	}

	/**
	 * Reloads the reservation with the query it was opened with and shows it again.
	 */
	public final void fetchReservation() {
		loadingDialog.show();
		RequestManager.requestReservation(this, this, this, TAG, reservationModel);
	}

	public final boolean isPassengerSelected(THYPassenger passenger) {
		// The passenger is mapped to its position through indexOf, which compares with equals.
		// That position is then looked up among the selected indexes.
		return selectedPassengerIndexes.contains(reservation.passengers.indexOf(passenger));
	}

	@Override
	public final void onResponse(Object response) {
		// A response can arrive after the activity is gone; returning early avoids touching its
		// dialog and fragments.
		if (isDestroyed()) {
			return;
		}
		THYResponseReservation responseReservation = (THYResponseReservation) response;
		loadingDialog.dismiss();
		// A non-null event marks a server error; the reservation on screen stays unchanged.
		if (responseReservation.event != null) {
			ErrorDialogUtil.showErrorDialog(this, responseReservation.message);
		} else {
			reservation = responseReservation;
			showReservation(false);
		}
	}

	@Override
	public final void onError(MTSError error) {
		if (isDestroyed()) {
			return;
		}
		loadingDialog.dismiss();
		ErrorDialogUtil.showErrorDialog(this, error.message);
	}

	/**
	 * After a check-in the flights are shown in their result form, otherwise as check-in lists.
	 */
	private void showReservation(boolean checkedIn) {
		// The old selection refers to the rows being replaced, so it is dropped, and the card
		// container is hidden below for the same reason.
		selectedPassengerIndexes.clear();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Flight type 0 marks departure and 1 marks return in the success view.
		transaction.replace(R.id.ll_departure_flights_container, checkedIn ? successFragment(reservation.departureFlights, 0)
				: flightsFragment(FragTHYCheckinDepartureFlights.newInstance4(), "departure", reservation.departureFlights));
		// The return container is only replaced when there is at least one return flight.
		if (hasReturnFlight()) {
			transaction.replace(R.id.ll_return_flights_container, checkedIn ? successFragment(reservation.returnFlights, 1)
					: flightsFragment(FragTHYCheckinReturnFlights.newInstance5(), "return", reservation.returnFlights));
		}
		transaction.replace(R.id.fl_share_container, new FragSendEmailSMS());
		transaction.commit();
		findViewById(R.id.fl_flyer_card_container).setVisibility(View.GONE);
	}

	private Fragment flightsFragment(Fragment fragment, String flightsKey, ArrayList<THYFlight> flights) {
		// The fragment factories must supply an arguments bundle, or these calls fail.
		fragment.getArguments().putParcelableArrayList(flightsKey, flights);
		fragment.getArguments().putParcelableArrayList("checkin_passengers", reservation.passengers);
		fragment.getArguments().putParcelable("apisInfo", reservation.apisInfo);
		return fragment;
	}

	private Fragment successFragment(ArrayList<THYFlight> flights, int flightType) {
		Fragment fragment = FragTHYCheckinSuccessFlight.newInstance();
		fragment.getArguments().putInt("checkin_flight_type", flightType);
		return flightsFragment(fragment, "checkin_flights", flights);
	}

	/**
	 * Both flight lists add an entry for each passenger row of their flights; the selected ones go
	 * to seat selection, which then checks them in.
	 */
	final void openSeatSelection() {
		final ArrayList<SeatSelectionPassengerFlightInfo> checkedPassengerHelper = new ArrayList<SeatSelectionPassengerFlightInfo>();
		ArrayList<SeatSelectionPassengerFlightInfo> rows = new ArrayList<SeatSelectionPassengerFlightInfo>();
		// Containers holding a success view or nothing fail the instanceof check and add no rows.
		for (int containerId : new int[] { R.id.ll_departure_flights_container, R.id.ll_return_flights_container }) {
			Fragment fragment = getSupportFragmentManager().findFragmentById(containerId);
			if (fragment instanceof FragTHYCheckinFlightsBase) {
				((FragTHYCheckinFlightsBase) fragment).fillSeatSelectionInfo(rows);
			}
		}
		for (SeatSelectionPassengerFlightInfo row : rows) {
			if (row.selected) {
				checkedPassengerHelper.add(row);
			}
		}
		Fragment flyerCard = getSupportFragmentManager().findFragmentById(R.id.fl_flyer_card_container);
		// Cards are only collected when the card fragment exists, its view is built and its
		// container is visible. Otherwise the empty list skips the card request.
		ArrayList<PassengerFQTVInfo> cards = flyerCard instanceof FragTHYFlyerCard && flyerCard.getView() != null
				&& findViewById(R.id.fl_flyer_card_container).getVisibility() == View.VISIBLE
				? ((FragTHYFlyerCard) flyerCard).collectFqtvInfo() : new ArrayList<PassengerFQTVInfo>();
		// A missing selection is reported before any card is sent.
		if (checkedPassengerHelper.isEmpty()) {
			ErrorDialogUtil.showErrorDialog(this, getString(R.string.no_passengers_found_for_checkin));
		} else if (cards.isEmpty()) {
			startSeatSelection(checkedPassengerHelper);
		} else {
			// The frequent flyer cards entered are saved first, so the boarding passes carry them.
			THYRequestModelEnterFqtv model = new THYRequestModelEnterFqtv();
			model.passengerFQTVInfos = cards;
			loadingDialog.show();
			// Errors of this request go to this activity's onError, which also dismisses the
			// dialog.
			RequestManager.requestEnterFqtv(this, new MTSBaseRequest.MTSResponseListener<THYResponseEnterFqtv>() {
				@Override
				public void onResponse(THYResponseEnterFqtv response) {
					if (isDestroyed()) {
						return;
					}
					loadingDialog.dismiss();
					// A server event shows its message; a plain failure with success set to false
					// shows errorMessage instead.
					if (response.event != null || !response.success) {
						ErrorDialogUtil.showErrorDialog(ActTHYCheckIn.this, response.event != null ? response.message : response.errorMessage);
					} else {
						startSeatSelection(checkedPassengerHelper);
					}
				}
			}, this, model, TAG);
		}
	}

	private void startSeatSelection(ArrayList<SeatSelectionPassengerFlightInfo> checkedPassengerHelper) {
		Intent intent = new Intent(this, ActTHYSeatSelection.class);
		// Seat selection gets the full passenger list plus only the selected rows.
		intent.putExtra("passengers", reservation.passengers);
		intent.putExtra("checkedPassengerHelper", checkedPassengerHelper);
		startActivity(intent);
	}

	@Override
	public final void onCheckBoxSelectionChanged(CompoundButton buttonView, THYCheckinPassengerRow ptsPassengerModel, boolean isChecked,
			int rowIndex) {
		// The index is boxed, so remove(Object) deletes the value, not the element at that
		// position. Removing before adding keeps each index at most once: checking passenger 2
		// twice still leaves the list as [2].
		Integer passengerIndex = ptsPassengerModel.getPassengerIndex();
		selectedPassengerIndexes.remove(passengerIndex);
		if (isChecked) {
			selectedPassengerIndexes.add(passengerIndex);
		}
	}

	/**
	 * The card list is built for the passengers selected at that moment, so it is rebuilt each
	 * time it is shown.
	 */
	@Override
	public final void onVisibilityChanged(int flyerId, boolean isVisible) {
		if (isVisible) {
			// The lifecycle callback registered in onCreate ticks the selected passengers once
			// this fragment's view exists.
			Fragment flyerCardFragment = FragTHYFlyerCard.newInstance();
			flyerCardFragment.getArguments().putSerializable("card_prefixes", reservation.cardPrefixes);
			flyerCardFragment.getArguments().putSerializable("checkin_passengers", reservation.passengers);
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_flyer_card_container, flyerCardFragment).commit();
		}
		// Hiding the container makes openSeatSelection skip card collection.
		findViewById(R.id.fl_flyer_card_container).setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void onShareInfoShown() {
		findViewById(R.id.fl_share_container).setVisibility(View.VISIBLE);
	}

	@Override
	public final void onShareInfoHidden() {
		findViewById(R.id.fl_share_container).setVisibility(View.GONE);
	}

	@Override
	public final boolean hasReturnFlight() {
		// Both null and empty count as no return flight.
		return reservation.returnFlights != null && !reservation.returnFlights.isEmpty();
	}
}
