/*
 * Lists the departure flights of a check-in, with one row per passenger, and handles seat
 * selection and boarding-pass choices for those rows. onCreate reads the flights, passengers and
 * APIS data from the arguments and numbers each flight. onViewsInitialized sorts the passengers
 * into index lists, and onFlightRowAdded uses those lists to build each flight's block. Checkbox
 * changes, seat-selection clicks and boarding passes that are ready come back into this fragment.
 * It then updates the shared index lists, the buttons and the flight records inherited from
 * FragTHYCheckinFlightsBase.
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
import com.renribex.mobile.ui.activities.ActTHYSeatSelection;
import com.renribex.mobile.ui.views.THYCheckinFlightInfoView;
import com.renribex.mobile.ui.views.THYCheckinPassengerRow;
import com.renribex.mobile.util.ApisUtil;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.checkin.SeatSelectionPassengerFlightInfo;

import java.util.ArrayList;

public class FragTHYCheckinDepartureFlights extends FragTHYCheckinFlightsBase {

    private static final String TAG = FragTHYCheckinDepartureFlights.class.getSimpleName();
    /**
     * Filled from the "departure" argument; positions in this list are the flight indexes used by
     * rows, seat selection and onBoardingPassReady.
     */
    private ArrayList<THYFlight> departureFlights;

    /**
     * The bundle starts empty, so callers must add the "departure", "checkin_passengers" and
     * "apisInfo" entries before onCreate runs; onCreate iterates departureFlights without a null
     * check.
     */
    public static FragTHYCheckinDepartureFlights newInstance4() {
        FragTHYCheckinDepartureFlights fragment = new FragTHYCheckinDepartureFlights();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            departureFlights = getArguments().getParcelableArrayList("departure");
            passengers = getArguments().getParcelableArrayList("checkin_passengers");
            apisInfo = getArguments().getParcelable("apisInfo");
            // Holds one index per flight in order, so three departure flights give [0, 1, 2].
            flightIndexes = new ArrayList<>();
            int i = 0;
            for (THYFlight flight : departureFlights) {
                flightIndexes.add(i++);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: the layout is inflated first, then the base views are set up, and only
        // then is a block added for each departure flight.
        rootView = inflater.inflate(R.layout.layout_checkin_fight_info, container, false);
        setupViews(true);
        showFlights(departureFlights);
        return rootView;
    }

    @Override
    public final void onViewsInitialized() {
        // The lists are recreated on every call, so running this again does not carry over indexes
        // from an earlier pass.
        checkedInPassengerIndexes = new ArrayList<>();
        uncheckedPassengerIndexes = new ArrayList<>();
        unavailablePassengerIndexes = new ArrayList<>();
        pendingPassengerIndexes = new ArrayList<>();

        // Each passenger lands in exactly one list, tested in this order: infant, prevented,
        // checked in, else unchecked. An infant already checked in therefore goes to pending, not
        // checked-in.
        for (int i = 0; i < passengers.size(); i++) {
            if (passengers.get(i).isInfant()) {
                pendingPassengerIndexes.add(i);
            } else if (passengers.get(i).isPreventDepartureCheckIn()) {
                unavailablePassengerIndexes.add(i);
            } else if (passengers.get(i).isCheckedInForDeparture()) {
                checkedInPassengerIndexes.add(i);
            } else {
                uncheckedPassengerIndexes.add(i);
            }
        }
        new StringBuilder("checkedinPassengerSize").append(checkedInPassengerIndexes.size());
        new StringBuilder("notcheckedinPassengerSize").append(uncheckedPassengerIndexes.size());

    }

    @Override
    protected final void onFlightRowAdded(int flightIndex, THYFlight flight, boolean isThereCheckedInPassenger, boolean hasCheckinPassenger) {
        final THYCheckinFlightInfoView flightInfoView = new THYCheckinFlightInfoView(getActivity(), flightIndex);

        flightInfoView.setFlightInfoView(flight);
        if (isThereCheckedInPassenger) {
            flightInfoView.setPassengersVisibility(View.VISIBLE);
            for (THYPassengerFlightInfo passengerInfo : flight.getPassengerFlightInfos()) {
                final THYCheckinPassengerRow row;
                // getPassengerIndex must be a valid position in passengers, because it is used
                // directly as the list index.
                THYPassenger passenger = passengers.get(passengerInfo.getPassengerIndex());
                row = new THYCheckinPassengerRow(getActivity());
                row.addFlightIndex(flightIndex);
                row.setApisButtonListener(this);
                // hasCheckinPassenger chooses which group this block shows. With true, only
                // checked-in passengers get added; with false, only passengers not yet checked in.
                // Rows for the other group are built but never attached.
                if (hasCheckinPassenger) {
                    if (passenger.isCheckedInForDeparture()) {

                        // The APIS record is looked up by passenger index, so apisInfo must be
                        // non-null here.
                        row.setRowData(passenger, 0, passengerInfo, flight.getCabin(),
                                ApisUtil.findByPassengerIndex(apisInfo.getPassengerApisInfos(), passengerInfo.getPassengerIndex()));
                        row.setPassengerIndex(passengerInfo.getPassengerIndex());
                        row.setEventListener(new THYCheckinPassengerRow.ISeatSelectionClickedListener() {
                            @Override
                            public void onSeatSelectionClicked(boolean isSelected, int passengerIndex) {
                                openSeatSelection(isSelected, passengerIndex, row.getFlightIndexes());
                            }
                        });

                        row.setEventListener(FragTHYCheckinDepartureFlights.this);
                        flightInfoView.addPassengerRow(row);
                    }
                } else {
                    if (!passenger.isCheckedInForDeparture()) {
                        row.setRowData(passenger, 0, passengerInfo, flight.getCabin(),
                                ApisUtil.findByPassengerIndex(apisInfo.getPassengerApisInfos(), passengerInfo.getPassengerIndex()));

                        row.setEventListener(new THYCheckinPassengerRow.ISeatSelectionClickedListener() {
                            @Override
                            public void onSeatSelectionClicked(boolean isSelected, int passengerIndex) {
                                openSeatSelection(isSelected, passengerIndex, row.getFlightIndexes());
                            }
                        });

                        row.setPassengerIndex(passengerInfo.getPassengerIndex());
                        flightInfoView.addPassengerRow(row);
                    }
                }

                // This applies only when nobody is left unchecked and exactly one passenger is
                // checked in. With a return flight or several departure flights, the box is shown
                // for the user to choose. With a single flight, it is hidden and preselected, and
                // the boarding pass button appears at once. Rows that cannot print are hidden and
                // deselected.
                if (uncheckedPassengerIndexes.size() == 0 && checkedInPassengerIndexes.size() == 1) {

                    if (returnFlightExistListener.hasReturnFlight() && row.canPrintBoardingPass()) {
                        row.showCheckBox();
                    } else if (row.canPrintBoardingPass() && departureFlights.size() > 1) {
                        row.showCheckBox();
                    } else if (row.canPrintBoardingPass() && departureFlights.size() == 1) {
                        row.hideCheckBox();
                        row.selectCheckBox();
                        showCreateBoardingPassButton();
                    } else {
                        row.hideCheckBox();
                        if (!row.canPrintBoardingPass()) {
                            row.deselectCheckBox();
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
     * Builds one entry per flight index on the row; for example, a row covering flights [0, 1]
     * gives two entries for the same passenger, each with that passenger's current check-in flag.
     */
    final void openSeatSelection(boolean isSelect, int passengerIndex, ArrayList<Integer> passengerRowFlightIndexes) {
        final ArrayList<SeatSelectionPassengerFlightInfo> checkedPassengerHelper = new ArrayList<SeatSelectionPassengerFlightInfo>();
        for (int flightIndex : passengerRowFlightIndexes) {
            checkedPassengerHelper.add(new SeatSelectionPassengerFlightInfo(flightIndex, departureFlights.get(flightIndex), true, passengerIndex, isSelect, passengers.get(passengerIndex).isCheckedInForDeparture()));
        }
        // If the row has no flight indexes or there are no passengers, an error dialog is shown
        // instead of opening seat selection.
        if (passengers.size() > 0 && checkedPassengerHelper.size() > 0) {
            final Intent intent = new Intent(getActivity(), ActTHYSeatSelection.class);
            intent.putExtra("passengers", passengers);
            intent.putExtra("checkedPassengerHelper", checkedPassengerHelper);
            startActivity(intent);
        } else {
            ErrorDialogUtil.showErrorDialog(getActivity(), getResources().getString(R.string.no_passengers_found_for_checkin));
        }
    }

    /**
     * Appends one entry per flight on the row to the caller's list. When exactly one passenger is
     * unchecked, that row counts as selected whatever its checkbox says. Otherwise it counts only
     * if its checkbox is visible and ticked.
     */
    @Override
    protected final void addRowSeatSelectionInfo(final ArrayList<SeatSelectionPassengerFlightInfo> checkedPassengerInfo, final THYCheckinPassengerRow passengerRow) {
        if (passengerRow != null) {
            for (int flightIndex : passengerRow.getFlightIndexes()) {
                if (uncheckedPassengerIndexes.size() == 1) {
                    checkedPassengerInfo.add(new SeatSelectionPassengerFlightInfo(flightIndex, departureFlights.get(flightIndex), true, passengerRow.getPassengerIndex(), true, false));
                } else {
                    checkedPassengerInfo.add(new SeatSelectionPassengerFlightInfo(flightIndex, departureFlights.get(flightIndex), passengerRow.isCheckBoxVisible() && passengerRow.isSelected(), passengerRow.getPassengerIndex(), true, false));
                }
            }
        }
    }

    @Override
    public final void onCheckBoxSelectedChanged(CompoundButton compoundButton, THYCheckinPassengerRow row, boolean isSelected) {
        final THYPassenger passenger = passengers.get(row.getPassengerIndex());
        // The change is passed to the outer listener with 0 before this fragment adjusts its own
        // buttons.
        checkBoxSelectionListener.onCheckBoxSelectionChanged(compoundButton, row, isSelected, 0);

        // Ticking a passenger who is not checked in clears the other rows and shows Continue.
        // Ticking a checked-in passenger selects all rows and switches to the boarding pass
        // button.
        if (isSelected) {
            if (!passenger.isCheckedInForDeparture()) {
                setContinueButtonVisibility(View.VISIBLE);
                uncheckAllRows();
                flyerCardVisibilityListener.onVisibilityChanged(row.getPassengerIndex(), true);
            } else {
                selectAllRows();
                setContinueButtonVisibility(View.GONE);
                createBoardingPassButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (!passenger.isCheckedInForDeparture()) {
                flyerCardVisibilityListener.onVisibilityChanged(row.getPassengerIndex(), false);
                // The check looks in the layout that holds not-checked-in rows: notCheckedInLayout
                // when someone is already checked in, otherwise passengersLayout. Checkboxes
                // reappear and Continue hides only once no row there is still selected.
                if (!((checkedInPassengerIndexes.size() > 0) ? hasSelectedRow(notCheckedInLayout) : hasSelectedRow(passengersLayout))) {
                    showCheckBoxes();
                    setContinueButtonVisibility(View.GONE);
                    // The boarding pass button follows whether any selected row has APIS data.
                    if (hasSelectedRowWithApis()) {
                        showCreateBoardingPassButton();
                    } else {
                        hideCreateBoardingPassButton();
                    }
                }
            } else {
                if (hasSelectedRowWithApis()) {
                    showCreateBoardingPassButton();
                } else {
                    hideCreateBoardingPassButton();
                }
            }
        }
    }

    /**
     * Searches the same layout choice used in onCheckBoxSelectedChanged and ticks any visible,
     * unticked box belonging to passengerIndex.
     */
    public final void validateDepartureSelection(final int passengerIndex) {
        final LinearLayout parent = (checkedInPassengerIndexes.size() > 0) ? notCheckedInLayout : passengersLayout;
        int errorType = 0;
        for (int index = 0; index < parent.getChildCount(); index++) {
            if (parent.getChildAt(index) instanceof THYCheckinPassengerRow) {
                final THYCheckinPassengerRow row = (THYCheckinPassengerRow) parent.getChildAt(index);
                if (row != null) {
                    if (row.getPassengerIndex() == passengerIndex) {
                        if (row.isCheckBoxVisible() && !row.isSelected()) {
                            row.selectCheckBox();
                            // Bit 1 records that a box had to be ticked, so the toast below
                            // appears once, however many rows were changed.
                            errorType = errorType | 1;
                        }
                    }
                }
            }
        }
        if (errorType != 0) {
            Toast.makeText(getActivity(), getString(R.string.ci_error_select_departure_flight), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected final void onBoardingPassReady(int flightIndex, int passengerIndex) {
        // After the base handling, every record of this passenger on that flight is marked printed
        // and no longer printable.
        super.onBoardingPassReady(flightIndex, passengerIndex);
        for (THYPassengerFlightInfo flightInfo : departureFlights.get(flightIndex).getPassengerFlightInfos()) {
            if (flightInfo.getPassengerIndex() == passengerIndex) {
                flightInfo.setBoardingPassPrintable(false);
                flightInfo.setBoardingPassPrinted(true);
            }
        }
    }
}
