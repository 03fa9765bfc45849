/*
 * Shows a check-in's return flights with a passenger row for each passenger and flight, and
 * handles the row checkboxes, the continue and boarding-pass buttons, and seat selection. onCreate
 * reads the flights, passengers and apisInfo from the arguments. onViewsInitialized sorts the
 * passenger indexes into four groups, which onFlightRowAdded then uses to decide how checkboxes
 * are shown. Rows refer to passengers by index into passengers and to flights by index into
 * returnFlights. The index lists, layouts and listeners are held by the base class and shared with
 * it.
 */
package com.renribex.mobile.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renribex.mobile.R;
import com.renribex.mobile.models.THYFlight;
import com.renribex.mobile.models.THYPassenger;
import com.renribex.mobile.models.THYPassengerFlightInfo;
import com.renribex.mobile.models.apis.ApisInfo;
import com.renribex.mobile.ui.activities.ActTHYSeatSelection;
import com.renribex.mobile.ui.views.THYCheckinFlightInfoView;
import com.renribex.mobile.ui.views.THYCheckinPassengerRow;
import com.renribex.mobile.util.ApisUtil;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.checkin.SeatSelectionPassengerFlightInfo;

import java.util.ArrayList;

public class FragTHYCheckinReturnFlights extends FragTHYCheckinFlightsBase {
    private static final String TAG = FragTHYCheckinReturnFlights.class.getSimpleName();

    /**
     * Return flights in display order. A flight's position here is the flight index that rows
     * store and that seat selection and onBoardingPassReady use.
     */
    private ArrayList<THYFlight> returnFlights;

    /**
     * Supplies an empty arguments Bundle, so the "return", "checkin_passengers" and "apisInfo"
     * entries must be added before onCreate reads them.
     */
    public static FragTHYCheckinReturnFlights newInstance5() {
        FragTHYCheckinReturnFlights fragment = new FragTHYCheckinReturnFlights();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            returnFlights = getArguments().getParcelableArrayList("return");
            passengers = getArguments().getParcelableArrayList("checkin_passengers");
            apisInfo = (ApisInfo) getArguments().getParcelable("apisInfo");
            // flightIndexes becomes 0 to n-1, one per return flight; three flights give [0, 1, 2].
            // The loop needs the "return" list to be present.
            flightIndexes = new ArrayList<>();
            int index = 0;
            for (@SuppressWarnings("unused") THYFlight flight : returnFlights) {
                flightIndexes.add(index++);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_checkin_fight_info, container, false);

        setupViews(false);
        showFlights(returnFlights);

        return rootView;
    }

    @Override
    public final void onViewsInitialized() {
        // The lists are rebuilt on each call so that a passenger is counted only once per
        // initialization.
        checkedInPassengerIndexes = new ArrayList<>();
        uncheckedPassengerIndexes = new ArrayList<>();
        unavailablePassengerIndexes = new ArrayList<>();
        pendingPassengerIndexes = new ArrayList<>();

        // Each passenger goes into exactly one list, tested in this order: infant, then return
        // check-in prevented, then already checked in for return, else unchecked. An infant
        // already checked in for return therefore stays in the pending list.
        for (int i = 0; i < passengers.size(); i++) {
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

    @Override
    protected final void onFlightRowAdded(int flightIndex, THYFlight flight, boolean showPassengers, boolean isCheckedIn) {
        THYCheckinFlightInfoView flightInfoView = new THYCheckinFlightInfoView(getActivity(), flightIndex);
        flightInfoView.setFlightInfoView(flight);

        // When passengers are hidden, the flight view is still added, just with its passenger area
        // gone.
        if (showPassengers) {
            flightInfoView.setPassengersVisibility(View.VISIBLE);

            // Each passenger flight info maps to a passenger by index. A row is built for each
            // one, but it is added to the view only if the passenger's return check-in state
            // matches isCheckedIn.
            for (THYPassengerFlightInfo flightInfo : flight.getPassengerFlightInfos()) {
                THYPassenger passenger = passengers.get(flightInfo.getPassengerIndex());

                THYCheckinPassengerRow passengerRow = new THYCheckinPassengerRow(getActivity());
                passengerRow.addFlightIndex(flightIndex);
                passengerRow.setApisButtonListener(this);

                if (isCheckedIn) {
                    if (passenger.isCheckedInForReturn()) {

                        // Row data pairs the passenger with its flight info, the flight's cabin
                        // and the apisInfo entry found for the same passenger index.
                        passengerRow.setRowData(passenger, 1, flightInfo,
                                flight.getCabin(), ApisUtil.findByPassengerIndex(apisInfo.getPassengerApisInfos(), flightInfo.getPassengerIndex()));

                        passengerRow.setPassengerIndex(flightInfo.getPassengerIndex());
                        // The lambda opens seat selection with the row's flight indexes as read at
                        // click time.
                        passengerRow.setEventListener((isChecked, passengerIndex) -> openSeatSelection(isChecked, passengerIndex, passengerRow.getFlightIndexes()));
                        passengerRow.setEventListener(this);
                        flightInfoView.addPassengerRow(passengerRow);
                    }
                } else {
                    if (!passenger.isCheckedInForReturn()) {

                        passengerRow.setRowData(passenger, 1, flightInfo,
                                flight.getCabin(), ApisUtil.findByPassengerIndex(apisInfo.getPassengerApisInfos(), flightInfo.getPassengerIndex()));

                        passengerRow.setEventListener((isChecked, passengerIndex) -> openSeatSelection(isChecked, passengerIndex, passengerRow.getFlightIndexes()));
                        passengerRow.setPassengerIndex(flightInfo.getPassengerIndex());
                        passengerRow.setEventListener(this);
                        flightInfoView.addPassengerRow(passengerRow);
                    }
                }

                // These checkbox rules apply only when no passenger is unchecked and exactly one
                // is checked in. The checkbox is shown if the row can print a boarding pass and
                // either the listener reports a return flight or there is more than one return
                // flight. Otherwise it is hidden, and its selection is cleared when printing is
                // not possible.
                if (uncheckedPassengerIndexes.size() == 0 && checkedInPassengerIndexes.size() == 1) {
                    if (returnFlightExistListener.hasReturnFlight() && passengerRow.canPrintBoardingPass()) {
                        passengerRow.showCheckBox();
                    } else if (passengerRow.canPrintBoardingPass() && returnFlights.size() > 1) {
                        passengerRow.showCheckBox();
                    } else {
                        passengerRow.hideCheckBox();
                        if (!passengerRow.canPrintBoardingPass()) {
                            passengerRow.deselectCheckBox();
                        }
                    }
                }
            }

        } else {
            flightInfoView.setPassengersVisibility(View.GONE);
        }

        flightsLayout.addView(flightInfoView);
    }

    /**
     * Builds one seat-selection entry per flight index of the row. Each entry always gets true for
     * the flag that addRowSeatSelectionInfo takes from the row's checkbox, along with the passed
     * flag and the passenger's return check-in status.
     */
    final void openSeatSelection(boolean isCheckedInForDeparture, int passengerIndex, ArrayList<Integer> rowFlightIndexes) {
        ArrayList<SeatSelectionPassengerFlightInfo> list = new ArrayList<>();
        for (int fi : rowFlightIndexes) {
            SeatSelectionPassengerFlightInfo sspfi = new SeatSelectionPassengerFlightInfo(fi, returnFlights.get(fi), true, passengerIndex, isCheckedInForDeparture,
                    passengers.get(passengerIndex).isCheckedInForReturn());
            list.add(sspfi);
        }
        // A row with flight indexes [0, 1] builds two entries and opens the seat-selection screen
        // with all passengers. A row with no flight indexes leaves the list empty and shows the
        // error dialog instead.
        if (passengers.size() > 0 && list.size() > 0) {
            Intent i = new Intent(getActivity(), ActTHYSeatSelection.class);
            i.putExtra("passengers", passengers);
            i.putExtra("checkedPassengerHelper", list);
            startActivity(i);
        } else {
            ErrorDialogUtil.showErrorDialog(getActivity(), getResources().getString(R.string.no_passengers_found_for_checkin));
        }
    }

    @Override
    protected final void addRowSeatSelectionInfo(ArrayList<SeatSelectionPassengerFlightInfo> list, THYCheckinPassengerRow row) {
        // A null row adds nothing.
        if (row != null) {
            for (int fi : row.getFlightIndexes()) {
                // With exactly one unchecked passenger the flag is always true. Otherwise it is
                // true only when the row's checkbox is visible and selected. Both cases pass false
                // for the last two arguments.
                if (uncheckedPassengerIndexes.size() == 1) {
                    SeatSelectionPassengerFlightInfo sspfi = new SeatSelectionPassengerFlightInfo(fi, returnFlights.get(fi), true, row.getPassengerIndex(), false, false);
                    list.add(sspfi);
                } else {
                    SeatSelectionPassengerFlightInfo sspfi = new SeatSelectionPassengerFlightInfo(fi, returnFlights.get(fi), row.isCheckBoxVisible() && row.isSelected(), row.getPassengerIndex(), false, false);
                    list.add(sspfi);
                }
            }
        }
    }

    @Override
    public final void onCheckBoxSelectedChanged(CompoundButton buttonView, THYCheckinPassengerRow passengerRow, boolean isChecked) {
        THYPassenger passenger = passengers.get(passengerRow.getPassengerIndex());
        // The listener hears every change first with 1. A new selection of a passenger not yet
        // checked in for return is reported a second time with 0.
        checkBoxSelectionListener.onCheckBoxSelectionChanged(buttonView, passengerRow, isChecked, 1);
        if (isChecked) {
            // Selecting a passenger not yet checked in clears the other rows and shows continue
            // and the flyer card. Selecting a checked-in passenger instead selects every row and
            // shows the boarding-pass button.
            if (!passenger.isCheckedInForReturn()) {
                uncheckAllRows();
                setContinueButtonVisibility(View.VISIBLE);
                flyerCardVisibilityListener.onVisibilityChanged(passengerRow.getPassengerIndex(), true);
                checkBoxSelectionListener.onCheckBoxSelectionChanged(buttonView, passengerRow, isChecked, 0);
            } else {
                selectAllRows();
                setContinueButtonVisibility(View.GONE);
                createBoardingPassButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (!passenger.isCheckedInForReturn()) {
                flyerCardVisibilityListener.onVisibilityChanged(passengerRow.getPassengerIndex(), false);
                // The layout searched is notCheckedInLayout if any passenger is checked in, else
                // passengersLayout. Once it has no selected row, the checkboxes return, continue
                // hides and the boarding-pass button follows hasSelectedRowWithApis.
                if (checkedInPassengerIndexes.size() > 0 ? !hasSelectedRow(notCheckedInLayout) : !hasSelectedRow(passengersLayout)) {
                    showCheckBoxes();
                    setContinueButtonVisibility(View.GONE);
                    if (hasSelectedRowWithApis()) {
                        showCreateBoardingPassButton();
                    } else {
                        hideCreateBoardingPassButton();
                    }
                }
            } else if (hasSelectedRowWithApis()) {
                showCreateBoardingPassButton();
            } else {
                hideCreateBoardingPassButton();
            }
        }
    }


    /**
     * Clears the checkbox on rows for the given passenger and shows one short toast if any was
     * cleared. It picks the layout with the same rule as onCheckBoxSelectedChanged and examines
     * only direct children that are passenger rows.
     */
    public final void deselectDeparturePassenger(int passengerIndex) {
        LinearLayout passengerLayout;
        boolean errorShown = false;
        if (checkedInPassengerIndexes.size() > 0) {
            passengerLayout = notCheckedInLayout;
        } else {
            passengerLayout = passengersLayout;
        }

        for (int i = 0; i < passengerLayout.getChildCount(); i++) {
            if (passengerLayout.getChildAt(i) instanceof THYCheckinPassengerRow) {
                THYCheckinPassengerRow row = (THYCheckinPassengerRow) passengerLayout.getChildAt(i);
                if (row != null) {
                    // Only a visible, selected checkbox is cleared, so rows that are already
                    // unselected cause no toast.
                    if (row.getPassengerIndex() == passengerIndex && row.isCheckBoxVisible() && row.isSelected()) {
                        row.deselectCheckBox();
                        errorShown = true;
                    }
                }
            }
        }
        if (errorShown) {
            Toast.makeText(getActivity(), getString(R.string.ci_error_select_departure_flight), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected final void onBoardingPassReady(int flightIndex, int passengerIndex) {
        // flightIndex is a position in returnFlights. After the base class handles the event,
        // every flight info for this passenger on that flight is marked printed and no longer
        // printable.
        super.onBoardingPassReady(flightIndex, passengerIndex);
        THYFlight flight = returnFlights.get(flightIndex);
        for (THYPassengerFlightInfo flightInfo : flight.getPassengerFlightInfos()) {
            if (flightInfo.getPassengerIndex() == passengerIndex) {
                flightInfo.setBoardingPassPrintable(false);
                flightInfo.setBoardingPassPrinted(true);
            }
        }
    }
}
