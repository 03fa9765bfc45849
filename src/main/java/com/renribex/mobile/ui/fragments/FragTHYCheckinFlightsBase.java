/*
 * Builds and drives a check-in screen that lists passengers per flight and requests boarding
 * passes for the selected ones. Rows for not-yet-checked-in passengers go into passengersLayout
 * when nobody is checked in, and into notCheckedInLayout otherwise, and most public methods switch
 * layouts on that same test. Boarding-pass work reads the passenger rows held by the
 * THYCheckinFlightInfoView children of flightsLayout instead. setupViews must run after rootView,
 * and before showFlights and the other methods that touch views; the index lists, passengers and
 * apisInfo must be filled before showFlights. Subclasses plug in through the empty hooks
 * onViewsInitialized, onFlightRowAdded, addRowSeatSelectionInfo and onBoardingPassReady.
 */
package com.renribex.mobile.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYFlight;
import com.renribex.mobile.models.THYGeneratedBoardingPass;
import com.renribex.mobile.models.THYPassenger;
import com.renribex.mobile.models.THYPassengerFlightInfo;
import com.renribex.mobile.models.apis.ApisInfo;
import com.renribex.mobile.models.apis.PassengerApisInfo;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.model.checkin.ModelBoadingPassFlights;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelGenerateBoardingPasses;
import com.renribex.mobile.network.response.checkin.THYResponseGenerateBoardingPasses;
import com.renribex.mobile.ui.activities.ActTHYApis;
import com.renribex.mobile.ui.activities.ActTHYBoardingPass;
import com.renribex.mobile.ui.activities.ActTHYCheckIn;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.ui.interfaces.CheckinCheckBoxSelectionChangedListener;
import com.renribex.mobile.ui.interfaces.FlyerCardVisibilityChangedListener;
import com.renribex.mobile.ui.interfaces.ReturnFlightExistListener;
import com.renribex.mobile.ui.interfaces.ShareInfoVisibilityListener;
import com.renribex.mobile.ui.views.THYCheckinFlightInfoView;
import com.renribex.mobile.ui.views.THYCheckinPassengerRow;
import com.renribex.mobile.util.ApisUtil;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.checkin.SeatSelectionPassengerFlightInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragTHYCheckinFlightsBase extends FragTHYBase implements THYCheckinPassengerRow.ApisButtonListener,
        THYCheckinPassengerRow.ICheckBoxSelectedChangedListener {
    private static final String TAG = FragTHYCheckinFlightsBase.class.getSimpleName();
    protected FlyerCardVisibilityChangedListener flyerCardVisibilityListener;
    protected ShareInfoVisibilityListener shareInfoVisibilityListener;
    protected CheckinCheckBoxSelectionChangedListener checkBoxSelectionListener;
    protected ReturnFlightExistListener returnFlightExistListener;
    /**
     * Handed unchanged to every new passenger row through setFlightIndex;
     * collectBoardingPassFlights later reads each row's flight indexes back, so the entries here
     * decide which flights a selected passenger is sent for.
     */
    protected ArrayList<Integer> flightIndexes;
    /**
     * Must be set before addPassengerRows, getApisPassengerInfos or onApisButtonClicked run, since
     * all of them read from it without a null check.
     */
    protected ApisInfo apisInfo;
    /**
     * The Integer entries of the index lists below are positions in this list and must be valid
     * for passengers.get.
     */
    protected ArrayList<THYPassenger> passengers;
    protected ArrayList<Integer> unavailablePassengerIndexes;
    /**
     * Its size picks the active layout everywhere: non-empty means notCheckedInLayout holds the
     * rows, empty means passengersLayout does.
     */
    protected ArrayList<Integer> checkedInPassengerIndexes;
    protected ArrayList<Integer> pendingPassengerIndexes;
    protected View rootView;
    protected LinearLayout flightsLayout;
    protected LinearLayout passengersLayout;
    protected LinearLayout notAvailableLayout;
    protected LinearLayout notCheckedInLayout;
    /**
     * One passenger row is built for each entry, in list order, by addPassengerRows.
     */
    protected ArrayList<Integer> uncheckedPassengerIndexes;
    /**
     * Looked up from the activity's layout, not rootView, so it can be null;
     * setContinueButtonVisibility guards for that.
     */
    private Button continueToSeatSelectionButton;
    private TextView notAvailablePassengersText;
    protected Button createBoardingPassButton;

    /**
     * isDeparture is captured by the click listener and sent in the boarding-pass request; it also
     * decides which value markBoardingPassesUpdated passes to the rows.
     */
    protected final void setupViews(final boolean isDeparture) {
        getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        flightsLayout = (LinearLayout) rootView.findViewById(R.id.ll_flights);
        passengersLayout = (LinearLayout) rootView.findViewById(R.id.ll_passengers);
        notAvailableLayout = (LinearLayout) rootView.findViewById(R.id.ll_check_in_not_available);
        notAvailablePassengersText = (TextView) rootView.findViewById(R.id.tv_not_available_passengers);
        notCheckedInLayout = (LinearLayout) rootView.findViewById(R.id.ll_not_checked_ins);

        // Taken from the host activity's view tree, so the button lives outside this fragment's
        // layout and may be missing.
        continueToSeatSelectionButton = (Button) getActivity().findViewById(R.id.btn_continue_to_seat_selection);
        createBoardingPassButton = (Button) rootView.findViewById(R.id.btn_create_boarding_pass);
        createBoardingPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collected before validation so the APIS check covers exactly the passengers that
                // will be sent.
                final ArrayList<ModelBoadingPassFlights> boardingPassFlights = collectBoardingPassFlights();
                for (final ModelBoadingPassFlights boardingPassFlight : boardingPassFlights) {
                    for (Integer passengerIndex : boardingPassFlight.passengerIndexes) {
                        // A selected passenger whose APIS info exists but is not completed stops
                        // the whole request with one warning; a passenger with no matching info
                        // (null) does not block it.
                        PassengerApisInfo passengerApisInfo = ApisUtil.findByPassengerIndex(getApisPassengerInfos(), passengerIndex);
                        if (passengerApisInfo != null && !passengerApisInfo.isCompleted()) {
                            ErrorDialogUtil.showErrorDialog(getActivity(), getString(R.string.checkin_apis_board_pass_generate_warning));
                            return;
                        }
                    }
                }

                final THYRequestModelGenerateBoardingPasses requestModel = new THYRequestModelGenerateBoardingPasses();
                requestModel.boardingPassFlights = boardingPassFlights;
                requestModel.isDeparture = isDeparture;

                // The loading dialog is dismissed in both the success and error callbacks.
                final DialogLoading loading = new DialogLoading(getActivity());
                loading.show();

                RequestManager.requestGenerateBoardingPasses(getActivity(),
                        new MTSBaseRequest.MTSResponseListener() {
                            @Override
                            public void onResponse(Object response) {
                                THYResponseGenerateBoardingPasses responseGenerateBoardingPasses = (THYResponseGenerateBoardingPasses) response;
                                loading.dismiss();

                                // A non-null event is treated as a failed response and only its
                                // message is shown; no passes are marked and no screen opens.
                                if (responseGenerateBoardingPasses.event != null) {
                                    ErrorDialogUtil.showErrorDialog(getActivity(), responseGenerateBoardingPasses.message);
                                } else {
                                    // Only passes reporting success are kept, so failed ones are
                                    // neither marked on the rows nor shown on the next screen.
                                    ArrayList<THYGeneratedBoardingPass> passengerBoardingPasses = new ArrayList<>();
                                    for (THYGeneratedBoardingPass passBoardingPass : responseGenerateBoardingPasses.passengerBoardingPasses) {
                                        if (passBoardingPass.isSuccess()) {
                                            passengerBoardingPasses.add(passBoardingPass);
                                        }
                                    }

                                    // Departure requests map to 0 and all others to 1; that value
                                    // reaches setBoardPassUpdated on each matching row.
                                    markBoardingPassesUpdated(passengerBoardingPasses, requestModel.isDeparture ? 0 : 1);
                                    Intent intent = new Intent(getActivity(), ActTHYBoardingPass.class);
                                    Bundle bundle = new Bundle();
                                    // The filtered list goes to ActTHYBoardingPass as a parcelable
                                    // list; it can be empty when no pass in the response
                                    // succeeded.
                                    bundle.putParcelableArrayList("passengerBoardingPasses", passengerBoardingPasses);
                                    intent.putExtras(bundle);
                                    getActivity().startActivity(intent);
                                }
                            }
                        },
                        new MTSBaseRequest.MTSErrorListener() {
                            @Override
                            public void onError(MTSError error) {
                                // Shows the error message, then dismisses the dialog; nothing else
                                // changes.
                                ErrorDialogUtil.showErrorDialog(getActivity(), error.message);
                                loading.dismiss();
                            }
                        },
                        requestModel, FragTHYBase.class);
            }
        });

        // Called last so a subclass sees every looked-up view and the click listener already in
        // place.
        onViewsInitialized();
    }

    protected void onViewsInitialized() {
    }

    /**
     * Precondition: setupViews has run and the index lists are filled. flightIndex counts from 0
     * in list order, so the first flight reaches onFlightRowAdded as 0, the second as 1.
     */
    public void showFlights(ArrayList<THYFlight> flightInfos) {
        int flightIndex = 0;
        updateUnavailablePassengers();
        // With no unchecked passengers the continue button is hidden here; the branch below may
        // make it visible again.
        if (uncheckedPassengerIndexes.size() > 0) {
            notCheckedInLayout.setVisibility(View.VISIBLE);
        } else {
            notCheckedInLayout.setVisibility(View.GONE);
            setContinueButtonVisibility(View.GONE);
        }
        //show normal layout
        if (checkedInPassengerIndexes.size() == 0) {
            // Nobody checked in yet: rows go into the main layout and every flight is reported
            // with check-in not started and not completed.
            addPassengerRows(passengersLayout, flightInfos);
            for (final THYFlight data : flightInfos) {
                onFlightRowAdded(flightIndex++, data, false, false);
            }

            passengersLayout.setVisibility(View.VISIBLE);
            notCheckedInLayout.setVisibility(View.GONE);
            // The share info is shown only in this branch and hidden in the other.
            shareInfoVisibilityListener.onShareInfoShown();

            // Before any check-in the boarding-pass button stays hidden and the user continues to
            // seat selection instead.
            hideCreateBoardingPassButton();
            setContinueButtonVisibility(View.VISIBLE);
        }
        //show checked checkin layout
        else {
            // Someone is already checked in: the remaining unchecked passengers go into
            // notCheckedInLayout and each flight is reported as started and completed.
            addPassengerRows(notCheckedInLayout, flightInfos);
            for (final THYFlight info : flightInfos) {
                onFlightRowAdded(flightIndex++, info, true, true);
            }

            passengersLayout.setVisibility(View.GONE);
            setContinueButtonVisibility(View.GONE);
            shareInfoVisibilityListener.onShareInfoHidden();
            // The boarding-pass button appears only when some selected row in a flight view can
            // print a pass.
            if (hasSelectedRowWithApis()) {
                showCreateBoardingPassButton();
            } else
                hideCreateBoardingPassButton();
        }
    }

    protected void onFlightRowAdded(int index, THYFlight data, boolean checkInStarted, boolean checkInCompleted) {
    }

    /**
     * Joins full names with commas and trims the trailing one; for two passengers "A B,C D,"
     * becomes "A B,C D". The substring cannot fail here because a non-empty list always adds at
     * least one comma.
     */
    protected final void updateUnavailablePassengers() {
        // Update the not available passengers layout
        if (unavailablePassengerIndexes.size() > 0) {
            notAvailableLayout.setVisibility(View.VISIBLE);
            String names = "";
            for (Integer unavIndex : unavailablePassengerIndexes) {
                THYPassenger unvavailablePs = passengers.get(unavIndex);
                names += unvavailablePs.getFirstName() + " " + unvavailablePs.getLastName() + ",";
            }
            names = names.substring(0, names.length() - 1);
            notAvailablePassengersText.setText(names);
        } else {
            notAvailableLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Walks every THYCheckinFlightInfoView in flightsLayout, gathers one passenger/flight pair per
     * selected row and per flight index the row carries, then groups the pairs by flight. The
     * result order follows HashMap key iteration, not flight order, and is empty when nothing is
     * selected.
     */
    protected final ArrayList<ModelBoadingPassFlights> collectBoardingPassFlights() {
        ArrayList<ModelBoadingPassFlights> boardingPassFlights = new ArrayList<>();

        ArrayList<BoardPassPassengerFlight> collectedPassengers = new ArrayList<>();
        int childCount = flightsLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = flightsLayout.getChildAt(i);
            if (child instanceof THYCheckinFlightInfoView) {
                THYCheckinFlightInfoView flightView = (THYCheckinFlightInfoView) child;
                // Rows are read from position 1 upward; position 0 of each flight view is never
                // collected here.
                for (int j = 1; j < flightView.getPassengerCount(); j++) {
                    THYCheckinPassengerRow passengerRow = flightView.getPassengerRow(j);
                    // Special case of no unchecked passengers, exactly one checked-in passenger
                    // and a single child in flightsLayout: a selected row counts even when its
                    // checkbox is hidden. In every other case the checkbox must also be visible.
                    if (uncheckedPassengerIndexes.size() == 0 && checkedInPassengerIndexes.size() == 1 && childCount == 1) {
                        if (passengerRow != null) {
                            // A row carrying flight indexes [0, 1] adds two pairs. Nothing removes
                            // duplicates, so a pair found in two flight views appears twice in
                            // that flight's list.
                            for (Integer flightIndex : passengerRow.getFlightIndexes()) {
                                if (passengerRow.isSelected())
                                    collectedPassengers.add(new BoardPassPassengerFlight(passengerRow.getPassengerIndex(), flightIndex));
                            }
                        }
                    } else {
                        if (passengerRow != null && passengerRow.isSelected() && passengerRow.isCheckBoxVisible()) {
                            for (Integer flightIndex : passengerRow.getFlightIndexes()) {
                                if (passengerRow.isSelected())
                                    collectedPassengers.add(new BoardPassPassengerFlight(passengerRow.getPassengerIndex(), flightIndex));
                            }
                        }

                    }
                }
            }
        }

        // create a map by the index as key (should be unique)
        Map<Integer, ArrayList<Integer>> flightPassengersMap = new HashMap<>();
        ArrayList<Integer> passengerIndexes;
        // Example: pairs (p0,f0), (p1,f0), (p0,f1) group into {0: [0, 1], 1: [0]}, giving two
        // request entries.
        for (BoardPassPassengerFlight collectedPass : collectedPassengers) {
            passengerIndexes = flightPassengersMap.get(collectedPass.flightIndex);
            if (passengerIndexes == null) {
                passengerIndexes = new ArrayList<>();
                flightPassengersMap.put(collectedPass.flightIndex, passengerIndexes);
            }
            passengerIndexes.add(collectedPass.passengerIndex);
        }

        // Create the return collection
        for (Integer flightIndex : flightPassengersMap.keySet()) {
            ModelBoadingPassFlights boardingPassRow = new ModelBoadingPassFlights();
            boardingPassRow.flightIndex = flightIndex;
            boardingPassRow.passengerIndexes = flightPassengersMap.get(flightIndex);
            if (boardingPassRow.passengerIndexes != null) {
                boardingPassFlights.add(boardingPassRow);
            }
        }
        return boardingPassFlights;
    }

    /**
     * Adds one row per unchecked passenger to the given layout, filling seat info from every
     * flight and the passenger's APIS info.
     */
    private void addPassengerRows(LinearLayout layout, ArrayList<THYFlight> flightInfos) {
        for (int passengerIndex : uncheckedPassengerIndexes) {
            THYCheckinPassengerRow checkinPassengerRow = new THYCheckinPassengerRow(getActivity());
            checkinPassengerRow.setApisButtonListener(this);

            THYPassenger passenger = passengers.get(passengerIndex);
            List<String> seatInfoList = new ArrayList<>();
            for (THYFlight info : flightInfos) {
                for (THYPassengerFlightInfo passFlightInfo : info.getPassengerFlightInfos()) {
                    // Only seats with a non-null, non-empty number are listed, at most one entry
                    // per matching flight info.
                    if (passFlightInfo.getPassengerIndex() == passengerIndex
                            && passFlightInfo.getSeatNumber() != null && !passFlightInfo.getSeatNumber().isEmpty()) {
                        // Each entry is cabin, "!", seat; cabin "Y" and seat "12A" give "Y!12A",
                        // an empty cabin gives "!12A". getCabin must not return null, since
                        // length() is called on it.
                        String seatLayout = info.getCabin().length() > 0 ? info.getCabin() : "";
                        seatInfoList.add(seatLayout + "!" + passFlightInfo.getSeatNumber());
                    }
                }
            }
            // Can be null when no APIS info matches this passenger; the row receives it as is.
            PassengerApisInfo passengerApisInfo = ApisUtil.findByPassengerIndex(apisInfo.getPassengerApisInfos(), passengerIndex);
            checkinPassengerRow.setRowData(passenger, seatInfoList, passengerApisInfo);
            checkinPassengerRow.setFlightIndex(flightIndexes);
            checkinPassengerRow.setPassengerIndex(passengerIndex);
            checkinPassengerRow.setEventListener(this);

            // Every row is first reported with its flyer card visible; when someone is already
            // checked in, the checkbox is deselected and the card immediately reported hidden.
            flyerCardVisibilityListener.onVisibilityChanged(checkinPassengerRow.getPassengerIndex(), true);
            if (checkedInPassengerIndexes.size() > 0) {
                checkinPassengerRow.deselectCheckBox();
                flyerCardVisibilityListener.onVisibilityChanged(checkinPassengerRow.getPassengerIndex(), false);
            } else if (uncheckedPassengerIndexes.size() == 1) {
                if (returnFlightExistListener.hasReturnFlight()) {
                    checkinPassengerRow.showCheckBox();
                } else {
                    checkinPassengerRow.hideCheckBox();
                }
            }

            layout.addView(checkinPassengerRow);
        }
    }

    /**
     * Hides the checkbox of each flight-view passenger row from position 1; rows in
     * passengersLayout and notCheckedInLayout are not touched.
     */
    public final void uncheckAllRows() {
        for (int i = 0; i < flightsLayout.getChildCount(); i++) {
            View childView = flightsLayout.getChildAt(i);
            if (childView instanceof THYCheckinFlightInfoView) {
                THYCheckinFlightInfoView flightView = (THYCheckinFlightInfoView) childView;
                for (int ps = 1; ps < flightView.getPassengerCount(); ps++) {
                    if (flightView.getPassengerRow(ps) != null)
                        flightView.getPassengerRow(ps).hideCheckBox();
                }
            }
        }
    }

    /**
     * Makes the same flight-view rows' checkboxes visible again, also starting at position 1.
     */
    public final void showCheckBoxes() {
        for (int i = 0; i < flightsLayout.getChildCount(); i++) {
            View childView = flightsLayout.getChildAt(i);
            if (childView instanceof THYCheckinFlightInfoView) {
                THYCheckinFlightInfoView flightView = (THYCheckinFlightInfoView) childView;
                for (int ps = 1; ps < flightView.getPassengerCount(); ps++) {
                    if (flightView.getPassengerRow(ps) != null)
                        flightView.getPassengerRow(ps).setCheckBoxVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Calls showCheckBox on every passenger row of the active layout; its effect on selection is
     * decided inside THYCheckinPassengerRow.
     */
    public final void deselectAllRows() {
        LinearLayout passLayout = null;
        if (checkedInPassengerIndexes.size() > 0) {
            passLayout = notCheckedInLayout;
        } else {
            passLayout = passengersLayout;
        }

        for (int i = 0; i < passLayout.getChildCount(); i++) {
            if (passLayout.getChildAt(i) instanceof THYCheckinPassengerRow) {
                THYCheckinPassengerRow passRow = (THYCheckinPassengerRow) passLayout.getChildAt(i);
                if (passRow != null) {
                    passRow.showCheckBox();
                }
            }
        }
    }

    /**
     * Calls deselectCheckBox on every passenger row of the active layout, the same call
     * addPassengerRows makes once a passenger is checked in.
     */
    public final void selectAllRows() {
        LinearLayout passLayout = null;
        if (checkedInPassengerIndexes.size() > 0) {
            passLayout = notCheckedInLayout;
        } else {
            passLayout = passengersLayout;
        }
        for (int i = 0; i < passLayout.getChildCount(); i++) {
            if (passLayout.getChildAt(i) instanceof THYCheckinPassengerRow) {
                THYCheckinPassengerRow passRow = (THYCheckinPassengerRow) passLayout.getChildAt(i);
                if (passRow != null) {
                    passRow.deselectCheckBox();
                }
            }
        }
    }

    /**
     * Stops at the first selected row; returns false for an empty layout or one with no passenger
     * rows.
     */
    protected static boolean hasSelectedRow(LinearLayout layout) {
        boolean hasSelected = false;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View pass = layout.getChildAt(i);
            if (pass instanceof THYCheckinPassengerRow) {
                if (((THYCheckinPassengerRow) pass).isSelected()) {
                    hasSelected = true;
                    break;
                }
            }
        }
        return hasSelected;
    }

    /**
     * A row counts only when it is selected and its seat layout is visible; the loop scans the
     * whole layout without stopping early.
     */
    private static boolean hasSelectedEligibleRow(LinearLayout layout) {
        boolean isAnyElligible = false;

        for (int i = 0; i < layout.getChildCount(); i++) {
            View pass = layout.getChildAt(i);
            if (pass instanceof THYCheckinPassengerRow) {
                THYCheckinPassengerRow row = (THYCheckinPassengerRow) pass;
                if (row.isSelected() && row.isSeatLayoutVisible()) {
                    isAnyElligible |= true;
                }
            }
        }
        return isAnyElligible;
    }

    /**
     * Applies the eligibility test to whichever layout currently holds the passenger rows.
     */
    public final boolean isAnyEligibleSelected() {
        if (checkedInPassengerIndexes.size() > 0) {
            return hasSelectedEligibleRow(notCheckedInLayout);
        } else {
            return hasSelectedEligibleRow(passengersLayout);
        }
    }

    /**
     * Uses the same selected-and-seat-layout-visible test as hasSelectedEligibleRow, so both
     * public eligibility checks give the same answer for the same state.
     */
    private static boolean hasSelectedEligibleRowInLayout(LinearLayout layout) {
        boolean isAnyElligible = false;

        for (int i = 0; i < layout.getChildCount(); i++) {
            View pass = layout.getChildAt(i);
            if (pass instanceof THYCheckinPassengerRow) {
                THYCheckinPassengerRow row = (THYCheckinPassengerRow) pass;
                if (row.isSelected() && row.isSeatLayoutVisible()) {
                    isAnyElligible |= true;
                }
            }
        }
        return isAnyElligible;
    }

    public final boolean isAnyEligibleSelectedInLayout() {
        if (checkedInPassengerIndexes.size() > 0) {
            return hasSelectedEligibleRowInLayout(notCheckedInLayout);
        } else {
            return hasSelectedEligibleRowInLayout(passengersLayout);
        }
    }

    /**
     * Scans flight-view rows from position 1 and returns true at the first one that is selected
     * and can print a boarding pass; showFlights uses it to decide on the create button.
     */
    public final boolean hasSelectedRowWithApis() {
        int childCount = flightsLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = flightsLayout.getChildAt(i);
            if (child instanceof THYCheckinFlightInfoView) {
                THYCheckinFlightInfoView flightView = (THYCheckinFlightInfoView) child;
                for (int j = 1; j < flightView.getPassengerCount(); j++) {
                    THYCheckinPassengerRow passengerRow = flightView.getPassengerRow(j);
                    if (passengerRow != null) {
                        if (passengerRow.canPrintBoardingPass() && passengerRow.isSelected()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The continue button may be absent from the activity layout, so a null button is silently
     * skipped.
     */
    protected final void setContinueButtonVisibility(int visibility) {
        if (continueToSeatSelectionButton != null) {
            continueToSeatSelectionButton.setVisibility(visibility);
        }
    }

    /**
     * Returns passenger indexes of selected rows in the active layout, in layout order; rows
     * inside flight views are not considered.
     */
    public final ArrayList<Integer> getSelectedPassengerIndexes() {
        ArrayList<Integer> pstIndexes = new ArrayList<>();
        if (checkedInPassengerIndexes.size() > 0) {
            for (int i = 0; i < notCheckedInLayout.getChildCount(); i++) {
                if (notCheckedInLayout.getChildAt(i) instanceof THYCheckinPassengerRow) {
                    THYCheckinPassengerRow row = (THYCheckinPassengerRow) notCheckedInLayout.getChildAt(i);
                    if (row.isSelected()) {
                        pstIndexes.add(row.getPassengerIndex());
                    }
                }
            }
        } else {
            for (int i = 0; i < passengersLayout.getChildCount(); i++) {
                if (passengersLayout.getChildAt(i) instanceof THYCheckinPassengerRow) {
                    THYCheckinPassengerRow row = (THYCheckinPassengerRow) passengersLayout.getChildAt(i);
                    if (row.isSelected()) {
                        pstIndexes.add(row.getPassengerIndex());
                    }
                }
            }
        }
        return pstIndexes;
    }

    /**
     * Hands every passenger row of the active layout to addRowSeatSelectionInfo, selected or not;
     * with the base hook the list stays unchanged.
     */
    public final void fillSeatSelectionInfo(ArrayList<SeatSelectionPassengerFlightInfo> seatSelectionFlightInfos) {

        if (checkedInPassengerIndexes.size() > 0) {
            for (int i = 0; i < notCheckedInLayout.getChildCount(); i++) {
                if (notCheckedInLayout.getChildAt(i) instanceof THYCheckinPassengerRow) {
                    THYCheckinPassengerRow row = (THYCheckinPassengerRow) notCheckedInLayout.getChildAt(i);
                    addRowSeatSelectionInfo(seatSelectionFlightInfos, row);
                }
            }
        } else {
            for (int i = 0; i < passengersLayout.getChildCount(); i++) {
                if (passengersLayout.getChildAt(i) instanceof THYCheckinPassengerRow) {
                    THYCheckinPassengerRow row = (THYCheckinPassengerRow) passengersLayout.getChildAt(i);
                    addRowSeatSelectionInfo(seatSelectionFlightInfos, row);
                }
            }
        }
    }

    protected void addRowSeatSelectionInfo(ArrayList<SeatSelectionPassengerFlightInfo> seatSelectionFlightInfos, THYCheckinPassengerRow row) {
    }

    /**
     * Checks the active layout only, stopping at the first selected row.
     */
    public final boolean hasAnySelectedPassenger() {

        if (checkedInPassengerIndexes.size() > 0) {
            return hasSelectedRow(notCheckedInLayout);
        } else {
            return hasSelectedRow(passengersLayout);
        }
    }

    /**
     * The host activity must implement all four listener interfaces. The casts run in order, so if
     * one fails that field and the ones after it stay null and the exception is caught.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            flyerCardVisibilityListener = (FlyerCardVisibilityChangedListener) activity;
            shareInfoVisibilityListener = (ShareInfoVisibilityListener) activity;
            checkBoxSelectionListener = (CheckinCheckBoxSelectionChangedListener) activity;
            returnFlightExistListener = (ReturnFlightExistListener) activity;
        } catch (ClassCastException cce) {
            FragTHYPaymentResult.class.getName();
            new StringBuilder("Activity does not implement listener").append(cce.getMessage());
        }
    }

    /**
     * Requires setupViews to have looked up the button first.
     */
    public final void hideCreateBoardingPassButton() {
        createBoardingPassButton.setVisibility(View.GONE);
    }

    public final void showCreateBoardingPassButton() {
        createBoardingPassButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckBoxSelectedChanged(CompoundButton buttonView, THYCheckinPassengerRow passengerRow, boolean isChecked) {
    }

    /**
     * For each pass, finds flight views whose flight index matches, then rows from position 0
     * whose passenger index matches. Work grows as passes × flight views × rows.
     */
    protected final void markBoardingPassesUpdated(List<THYGeneratedBoardingPass> passBoardingPasses, int row) {
        for (THYGeneratedBoardingPass boardingPassInfo : passBoardingPasses) {
            for (int i = 0; i < flightsLayout.getChildCount(); i++) {
                if (flightsLayout.getChildAt(i) instanceof THYCheckinFlightInfoView) {
                    THYCheckinFlightInfoView flightView = (THYCheckinFlightInfoView) flightsLayout.getChildAt(i);
                    if (flightView == null || flightView.getFlightIndex() != boardingPassInfo.getFlightIndex()) {
                        continue;
                    }
                    for (int ps = 0; ps < flightView.getPassengerCount(); ps++) {
                        if (flightView.getPassengerRow(ps) == null || flightView.getPassengerRow(ps).getPassengerIndex() != boardingPassInfo.getPassengerIndex()) {
                            continue;
                        }
                        // Unsuccessful passes are skipped here as well, so an unfiltered list can
                        // be passed in.
                        if (!boardingPassInfo.isSuccess()) {
                            continue;
                        }
                        // The subclass hook runs before the row itself is marked.
                        onBoardingPassReady(boardingPassInfo.getFlightIndex(), boardingPassInfo.getPassengerIndex());
                        flightView.getPassengerRow(ps).setBoardPassUpdated(row);
                    }
                }
            }

        }
    }

    protected void onBoardingPassReady(int flightIndex, int passengerIndex) {
    }

    /**
     * Looks up the info again by the clicked passenger's index, and passes its position from
     * indexOf, which is -1 when the clicked object is not in the list. Request code 0 is the one
     * onActivityResult checks.
     */
    @Override
    public final void onApisButtonClicked(PassengerApisInfo passengerApisInfo) {
        startActivityForResult(ActTHYApis.newIntent(getActivity(),
                ApisUtil.findByPassengerIndex(apisInfo.getPassengerApisInfos(),
                        passengerApisInfo.getPassengerIndex()),
                apisInfo.getPassengerApisInfos().indexOf(passengerApisInfo),
                apisInfo.getValuesRefLists()), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 0 refreshes the reservation; the cast requires the
        // host to be ActTHYCheckIn.
        if (Activity.RESULT_OK == resultCode && requestCode == 0) {
            ((ActTHYCheckIn) getActivity()).fetchReservation();
        }
    }

    /**
     * Returns apisInfo's list itself, so apisInfo must already be set.
     */
    public final ArrayList<PassengerApisInfo> getApisPassengerInfos() {
        return apisInfo.getPassengerApisInfos();
    }

    /**
     * One passenger/flight pair used only while grouping in collectBoardingPassFlights; the
     * constructor takes the passenger index first and the flight index second.
     */
    public class BoardPassPassengerFlight {
        public int flightIndex;
        public int passengerIndex;

        public BoardPassPassengerFlight(int passIndex, int flightIndex) {
            this.passengerIndex = passIndex;
            this.flightIndex = flightIndex;
        }
    }

}
