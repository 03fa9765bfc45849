/*
 * Runs seat selection one seat map at a time and then completes check-in. onCreate takes the
 * passengers and per-flight passenger entries from the intent, and requestSeatMaps fetches one
 * seat map per distinct flight. onResponse stores the maps and shows step 0. Each confirm sends
 * the current step's seat choices, and advanceSeatMapStep then moves to the next step that has
 * passengers. Past the last map it requests check-in for passengers not yet checked in, and
 * navigateToCheckIn returns to ActTHYCheckIn and finishes. seatMapStep, confirmListener (the
 * fragment on screen) and the static CheckInUtil.checkInInProgress flag tie these steps together.
 */
package com.renribex.mobile.ui.activities;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.core.MTSNetworkStack;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.lorberix.mea.android.utils.MTSListUtils;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYFlight;
import com.renribex.mobile.models.THYPassenger;
import com.renribex.mobile.models.THYPassengerFlightInfo;
import com.renribex.mobile.network.RequestManager;
import com.renribex.mobile.network.request.model.THYSeatMapRequestFlightInfo;
import com.renribex.mobile.network.request.model.checkin.PassengerAssignSeatInfo;
import com.renribex.mobile.network.request.model.checkin.SurveyQuestionAnswer;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelDoCheckin;
import com.renribex.mobile.network.response.checkin.THYResponseDoCheckIn;
import com.renribex.mobile.network.response.seatmap.PassengerAssignSeatResult;
import com.renribex.mobile.network.response.seatmap.SeatMap;
import com.renribex.mobile.network.response.seatmap.THYResponseAssignSeats;
import com.renribex.mobile.network.response.seatmap.THYResponseSeatMap;
import com.renribex.mobile.ui.dialogs.DialogLoading;
import com.renribex.mobile.ui.dialogs.DialogTermsConditions;
import com.renribex.mobile.ui.fragments.FragTHYSeatSelection;
import com.renribex.mobile.ui.interfaces.SeatMapController;
import com.renribex.mobile.ui.interfaces.SeatSelectionConfirmButtonListener;
import com.renribex.mobile.ui.models.PassengerSeatWrapper;
import com.renribex.mobile.util.ErrorDialogUtil;
import com.renribex.mobile.util.MeasurementUtil;
import com.renribex.mobile.util.PassengerFlightInfoUtil;
import com.renribex.mobile.util.SeatUtil;
import com.renribex.mobile.util.THYFlightPushEventUtil;
import com.renribex.mobile.util.checkin.CheckInUtil;
import com.renribex.mobile.util.checkin.SeatSelectionPassengerFlightInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Is the response and error listener for the seat-map request and supplies the SeatMapController
 * methods refreshSeatMap and getPassengerSeats. Seat-assign and check-in requests use their own
 * anonymous listeners.
 */
public class ActTHYSeatSelection extends ActTHYSlidingMenu implements MTSBaseRequest.MTSErrorListener, MTSBaseRequest.MTSResponseListener, SeatMapController {
    ImageView previousButton;
    DialogLoading loadingDialog;
    DialogTermsConditions termsDialog;
    /**
     * Outer key is the passenger index, as getPassengerSeats shows. It is built by
     * SeatUtil.buildExitSeatMap only while null or empty, and it is saved and restored under
     * "exitEligibleSeats".
     */
    private SparseArray<SparseArray<PassengerSeatWrapper>> seatWrappers;
    private ActionBar actionBar;
    private LinearLayout flightStepsLayout;
    private ImageView confirmButton;
    private RelativeLayout backLayout;
    /**
     * Points at the fragment on screen and is reassigned whenever a fragment is created or found
     * again after a restore. hasUnconfirmedPassengers and submitSeatAssignments read the selected
     * seats from it, so it must be set before the confirm button is used.
     */
    private SeatSelectionConfirmButtonListener confirmListener;
    private FragTHYSeatSelection seatSelectionFragment;
    /**
     * Passenger flight entries for the current step, recomputed by showSeatSelectionFragment and
     * saved across state restores.
     */
    private ArrayList<THYPassengerFlightInfo> currentFlightInfos;
    /**
     * Copies taken with the copy constructor the first time a step is shown, so later edits to the
     * current entries do not change them. It is not written to the saved bundle.
     */
    private ArrayList<THYPassengerFlightInfo> originalFlightInfos;
    private ArrayList<THYPassenger> passengers = new ArrayList<THYPassenger>();
    private ArrayList<SeatSelectionPassengerFlightInfo> checkedPassengerInfos = new ArrayList<SeatSelectionPassengerFlightInfo>();
    ArrayList<SurveyQuestionAnswer> surveyAnswers = new ArrayList<SurveyQuestionAnswer>();
    /**
     * Filled only with seat-assign responses that carry no event, keyed by the seat map they
     * answered.
     */
    HashMap<SeatMap, THYResponseAssignSeats> assignSeatResponses = new HashMap<SeatMap, THYResponseAssignSeats>();
    ArrayList<SeatMap> seatMaps = new ArrayList<SeatMap>();
    /**
     * Index into seatMaps of the step on screen. advanceSeatMapStep can push it to
     * seatMaps.size(), which means every map has been handled.
     */
    int seatMapStep = 0;
    /**
     * Set by updateNavigation to an earlier step that has passengers, and used by the previous
     * button. The value -1 means none has been found.
     */
    int previousStepWithFlights = -1;
    /**
     * Set in onStop, where pending requests are cancelled, and cleared when seat maps arrive.
     * onResume uses it to fetch again when the activity was stopped before any map came back.
     */
    private boolean wasStopped = false;
    View.OnClickListener confirmClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Computed before the branch because the terms dialog is needed only when some
            // passenger with a selected seat still has to be checked in.
            boolean hasUnchecked = hasUnconfirmedPassengers();
            // On the last seat map, passengers still to be checked in must accept the terms first
            if (isLastStepWithFlights() && hasUnchecked && !CheckInUtil.checkInInProgress) {
                // Accepting the terms sets checkInInProgress and calls this listener again with a
                // null view, so the second pass reaches submitSeatAssignments.
                termsDialog.show();
            } else {
                submitSeatAssignments();
            }
        }
    };

    /**
     * Returns true when no later seat map has passengers. Example: three maps, step 0, step 1
     * empty and step 2 with entries gives false. On the last step the loop does not run and the
     * result is true.
     */
    private boolean isLastStepWithFlights() {
        for (int i = seatMapStep + 1; i < seatMaps.size(); i++) {
            if (!PassengerFlightInfoUtil.getFlightInfosForSeatMap(seatMaps, checkedPassengerInfos, i).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Used only for the seat-map request. A response event shows an error dialog that leads back
     * to check-in. Null maps show the message, if any, and stay on screen with the loading dialog
     * closed.
     */
    @Override
    public final void onResponse(final Object response) {
        THYResponseSeatMap params = (THYResponseSeatMap) response;
        loadingDialog.dismiss();
        if (params.event != null) {
            ErrorDialogUtil.showErrorDialog(this, params.message, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    navigateToCheckIn(null);

                }
            });
        } else if (params.seatMaps == null) {
            if (params.message != null) {
                Toast.makeText(this, params.message, Toast.LENGTH_SHORT).show();
            }
        } else {
            wasStopped = false;
            seatMaps = params.seatMaps;
            // A new set of maps always restarts from the first step.
            seatMapStep = 0;
            // Wrappers that already exist, for example after a restore, are kept when maps are
            // fetched again.
            if (seatWrappers == null || seatWrappers.size() == 0) {
                seatWrappers = SeatUtil.buildExitSeatMap(seatMaps, checkedPassengerInfos);
            }
            showSeatSelectionFragment();

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBar = getActionBar();
        actionBar.getCustomView();

        setContentView(R.layout.layout_act_thy_seat_selection);

        // Must exist before requestSeatMaps, which shows it.
        loadingDialog = new DialogLoading(this, null);

        actionBar = getActionBar();
        actionBar.setCustomView(R.layout.layout_actionbar_seat_selection);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        flightStepsLayout = (LinearLayout) actionBar.getCustomView().findViewById(R.id.ll_flight_steps);
        confirmButton = (ImageView) actionBar.getCustomView().findViewById(R.id.iv_seat_selection_confirm);
        confirmButton.setOnClickListener(confirmClickListener);
        previousButton = (ImageView) actionBar.getCustomView().findViewById(R.id.iv_seat_selection_previous);
        backLayout = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.seat_selection_back);
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Stays disabled until refreshSeatMap enables it.
        setConfirmButtonEnabled(false);

        // A fresh start reads its input from the intent and fetches seat maps. A restore rebuilds
        // state from the bundle instead and reuses the existing fragment, requesting seat maps
        // again only if none were restored.
        if (savedInstanceState == null) {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                // Each intent extra replaces the empty default only when present. With no extras
                // bundle at all, no seat maps are requested.
                if (b.getParcelableArrayList("passengers") != null) {
                    passengers = b.getParcelableArrayList("passengers");
                }
                if (b.getParcelableArrayList("checkedPassengerHelper") != null) {
                    checkedPassengerInfos = b.getParcelableArrayList("checkedPassengerHelper");
                }
                requestSeatMaps();
            }
        } else {
            // The tag "FragSeatSelection" matches the one used when the fragment is committed. If
            // nothing is found, confirmListener becomes null.
            seatWrappers = SeatUtil.getSeatMapsFromBundle(savedInstanceState, "exitEligibleSeats");

            seatSelectionFragment = (FragTHYSeatSelection) getSupportFragmentManager().findFragmentByTag("FragSeatSelection");
            confirmListener = seatSelectionFragment;
            passengers = savedInstanceState.getParcelableArrayList("passengers");
            checkedPassengerInfos = savedInstanceState.getParcelableArrayList("checkedPassengerHelper");
            seatMaps = savedInstanceState.getParcelableArrayList("seatMaps");
            seatMapStep = savedInstanceState.getInt("seatMapStep");
            surveyAnswers = (ArrayList<SurveyQuestionAnswer>) savedInstanceState.getSerializable("surveyQuestionAnswers");
            setConfirmButtonEnabled(savedInstanceState.getBoolean("isConfirmButtonEnabled"));
            currentFlightInfos = savedInstanceState.getParcelableArrayList("currentPassengerFlightInfoList");
            // Redraws the action-bar steps from the restored maps and step. With an empty map list
            // it shows only the back layout, and the maps are then fetched again.
            updateNavigation();
            if (seatMaps.isEmpty()) {
                requestSeatMaps();
            }

        }

        termsDialog = new DialogTermsConditions(this);
        termsDialog.setCancelClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removing the dismiss listener keeps a cancel from running the submit path that
                // continue attaches.
                termsDialog.setOnDismissListener(null);
                if (termsDialog.isShowing()) {
                    termsDialog.dismiss();
                }
            }
        });
        termsDialog.setContinueClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (termsDialog.isShowing()) {
                    // The listener is attached just before dismiss, so the survey answers are read
                    // and the confirm path runs only once the dialog has closed.
                    termsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            surveyAnswers = termsDialog.getSurveyAnswers();
                            CheckInUtil.checkInInProgress = true;
                            confirmClickListener.onClick(null);
                        }
                    });
                    termsDialog.dismiss();
                }
            }
        });

    }

    /**
     * Builds one request entry per flight from the passenger entries, so several passengers on the
     * same flight share a single entry. Duplicates are skipped only as far as
     * THYSeatMapRequestFlightInfo.equals treats them as equal.
     */
    private void requestSeatMaps() {
        ArrayList<THYSeatMapRequestFlightInfo> flightInfos = new ArrayList<THYSeatMapRequestFlightInfo>();
        for (SeatSelectionPassengerFlightInfo checkedPassenger : checkedPassengerInfos) {
            THYSeatMapRequestFlightInfo flight = new THYSeatMapRequestFlightInfo();
            flight.flightIndex = checkedPassenger.flightIndex;

            flight.isDeparture = checkedPassenger.isDeparture;
            if (!flightInfos.contains(flight)) {
                flightInfos.add(flight);
            }
        }
        loadingDialog.show();
        // Clearing the network queue cache keeps the seat-map request from being answered with a
        // stored response.
        MTSNetworkStack.getInstance().getRequestQueue().getCache().clear();
        RequestManager.requestSeatMap(flightInfos, this, this, this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a stop that happened before any map arrived triggers a new fetch. Pending requests
        // are cancelled first so that two fetches do not run at once.
        if (wasStopped && seatMaps.size() == 0) {
            MTSNetworkStack.getInstance().cancelAll(this);
            requestSeatMaps();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        wasStopped = true;
        // Cancels every request tagged with this activity and closes the loading dialog. onResume
        // relies on wasStopped to recover from this.
        MTSNetworkStack.getInstance().cancelAll(this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate and onRestoreInstanceState.
        outState.putParcelableArrayList("passengers", passengers);
        outState.putParcelableArrayList("checkedPassengerHelper", checkedPassengerInfos);
        outState.putParcelableArrayList("seatMaps", seatMaps);
        outState.putInt("seatMapStep", seatMapStep);
        outState.putSerializable("surveyQuestionAnswers", surveyAnswers);
        outState.putBoolean("isConfirmButtonEnabled", confirmButton.isEnabled());
        outState.putParcelableArrayList("currentPassengerFlightInfoList", currentFlightInfos);
        // The seat wrappers go through SeatUtil rather than a plain bundle method.
        SeatUtil.putSeatMapsToBundle(outState, "exitEligibleSeats", seatWrappers);

    }

    /**
     * Reads the same keys again after onCreate has read them. seatWrappers and the fragment
     * reference are restored only in onCreate.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        passengers = savedInstanceState.getParcelableArrayList("passengers");
        checkedPassengerInfos = savedInstanceState.getParcelableArrayList("checkedPassengerHelper");
        seatMaps = savedInstanceState.getParcelableArrayList("seatMaps");
        seatMapStep = savedInstanceState.getInt("seatMapStep");
        surveyAnswers = (ArrayList<SurveyQuestionAnswer>) savedInstanceState.getSerializable("surveyQuestionAnswers");
        setConfirmButtonEnabled(savedInstanceState.getBoolean("isConfirmButtonEnabled"));
        currentFlightInfos = savedInstanceState.getParcelableArrayList("currentPassengerFlightInfoList");

    }

    /**
     * Any failure of the seat-map request sends the user back to check-in.
     */
    @Override
    public final void onError(MTSError mtsError) {
        loadingDialog.dismiss();
        Toast.makeText(this, mtsError.toString(), Toast.LENGTH_SHORT).show();
        navigateToCheckIn(null);

    }

    final void showSeatSelectionFragment() {
        // Disabled for each new step until refreshSeatMap enables it.
        setConfirmButtonEnabled(false);
        currentFlightInfos = new ArrayList<THYPassengerFlightInfo>();
        currentFlightInfos = PassengerFlightInfoUtil.getFlightInfosForSeatMap(seatMaps, checkedPassengerInfos, seatMapStep);
        // The snapshot is taken once, from the first step shown, and is not replaced by later
        // steps.
        if (originalFlightInfos == null) {
            originalFlightInfos = new ArrayList<THYPassengerFlightInfo>(currentFlightInfos.size());
            for (THYPassengerFlightInfo passengerFlightInfo : currentFlightInfos) {
                originalFlightInfos.add(new THYPassengerFlightInfo(passengerFlightInfo));
            }
        }

        // A map with no passengers is skipped. advanceSeatMapStep increments the step and calls
        // back here, so with three maps and step 1 empty the flow goes from 0 to 2.
        if (currentFlightInfos.isEmpty()) {
            advanceSeatMapStep();
        } else {
            // The fragment gets its own copy of the list, so its changes do not reach
            // currentFlightInfos.
            seatSelectionFragment = FragTHYSeatSelection.newInstance(seatMaps.get(seatMapStep), passengers,
                    new ArrayList<THYPassengerFlightInfo>(currentFlightInfos));
            confirmListener = seatSelectionFragment;
            updateNavigation();
            FragTHYSeatSelection fragment = seatSelectionFragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            transaction.replace(R.id.container, fragment, "FragSeatSelection").commit();
        }
    }

    /**
     * The confirm icon depends only on the index: with three maps, steps 0 and 1 show next and
     * step 2 shows confirm. Whether later steps have passengers is checked separately in
     * confirmClickListener.
     */
    private void updateNavigation() {
        if (seatMapStep < seatMaps.size() - 1) {
            confirmButton.setImageResource(R.drawable.selector_next);
        } else {
            confirmButton.setImageResource(R.drawable.selector_confirm);
        }
        if (seatMaps.size() > 0 && seatMapStep >= 0) {
            boolean hasPreviousFlights = false;
            // The loop runs downward and overwrites the value each time, so it ends with the
            // lowest earlier step that has passengers. Example: on step 3 with passengers on steps
            // 0 and 2, it ends at 0.
            for (int i = seatMapStep - 1; i >= 0; i--) {
                ArrayList<THYPassengerFlightInfo> infos = PassengerFlightInfoUtil.getFlightInfosForSeatMap(seatMaps, checkedPassengerInfos, i);
                if (!infos.isEmpty()) {
                    hasPreviousFlights = true;
                    previousStepWithFlights = i;
                }
            }
            if (hasPreviousFlights) {
                previousButton.setVisibility(View.VISIBLE);
                backLayout.setVisibility(View.GONE);
                previousButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        seatMapStep = previousStepWithFlights;
                        // A target outside the map list only hides the button and shows nothing.
                        if (seatMapStep < 0 || seatMaps.size() <= seatMapStep) {
                            previousButton.setVisibility(View.GONE);
                        } else {
                            showSeatSelectionFragment();

                        }
                    }
                });
            } else {
                previousButton.setVisibility(View.GONE);
                backLayout.setVisibility(View.VISIBLE);
            }
        } else {
            backLayout.setVisibility(View.VISIBLE);
            previousButton.setVisibility(View.GONE);
        }
        // The step strip is rebuilt on every call so that it matches the current step.
        flightStepsLayout.removeAllViews();
        if (seatMaps.size() > 0) {
            boolean isDeparture = seatMaps.get(seatMapStep).isDeparture();
            ImageView planeImage = new ImageView(this);
            planeImage.setImageResource(R.drawable.ic_ucak_white);
            // The plane icon is turned around for return-direction maps.
            if (!isDeparture) {
                planeImage.setRotation(180);
            }
            planeImage.setPadding(MeasurementUtil.dpToPx(this, 5), 0, MeasurementUtil.dpToPx(this, 5), 0);
            flightStepsLayout.addView(planeImage);
            drawFlightSteps(getAirportCodes(isDeparture));
        }
    }

    /**
     * Keeps the first flight seen for each flight index of one direction, in the order of
     * checkedPassengerInfos. It returns each flight's departure code plus the final arrival code.
     * Example: flights A to B and B to C give [A, B, C]. No flights give an empty list.
     */
    private List<String> getAirportCodes(boolean isDeparture) {
        Map<Integer, THYFlight> flightIndexMap = new HashMap<Integer, THYFlight>();
        List<THYFlight> flights = new ArrayList<THYFlight>();
        for (SeatSelectionPassengerFlightInfo flightInfo : checkedPassengerInfos) {
            if (flightInfo.isDeparture == isDeparture) {
                if (!flightIndexMap.containsKey(flightInfo.flightIndex)) {
                    flights.add(flightInfo.flight);
                    flightIndexMap.put(flightInfo.flightIndex, flightInfo.flight);
                }
            }
        }
        List<String> flightSteps = new ArrayList<String>();
        for (int i = 0; i < flights.size(); i++) {
            flightSteps.add(flights.get(i).getDepartureAirportCode());
            if (i == flights.size() - 1) {
                flightSteps.add(flights.get(i).getArrivalAirportCode());
            }
        }
        return flightSteps;
    }

    /**
     * Uses the seat map's flight index as the position of that flight's departure code. Codes [A,
     * B, C] with index 1 show B, C and the arrow after B at full opacity, while A and the first
     * arrow are at half.
     */
    private void drawFlightSteps(List<String> flightSteps) {
        if (flightSteps.size() > 0) {
            int stopOverIndex = seatMaps.get(seatMapStep).getFlightIndex();
            for (int i = 0; i < flightSteps.size(); i++) {
                boolean isActive = i == stopOverIndex || i == stopOverIndex + 1;
                boolean isFirstArrow = i == stopOverIndex;
                String flightStep = flightSteps.get(i);
                MTSTextView stepTextView = new MTSTextView(this);

                stepTextView.setPadding(0, 0, MeasurementUtil.dpToPx(this, 5), 0);
                stepTextView.setTextSize(MeasurementUtil.scaleTextSize(this, 32.0F));
                stepTextView.setText(flightStep);
                stepTextView.setTypeface(Typeface.DEFAULT_BOLD);
                if (!isActive) {
                    stepTextView.setAlpha(0.5F);
                }
                flightStepsLayout.addView(stepTextView);
                if (i != flightSteps.size() - 1) {
                    ImageView arrowImage = new ImageView(this);
                    arrowImage.setImageResource(R.drawable.flight_arrow);
                    arrowImage.setPadding(0, 0, MeasurementUtil.dpToPx(this, 5), 0);
                    if (!isFirstArrow) {
                        arrowImage.setAlpha(0.5F);
                    }
                    flightStepsLayout.addView(arrowImage);
                }
            }
        }
    }

    /**
     * Looks up each selected seat's passenger by index in passengers and checks the direction of
     * the current map. The non-short-circuit OR still visits every seat, and the result is true if
     * any passenger is not yet checked in.
     */
    final boolean hasUnconfirmedPassengers() {
        boolean hasUnchecked = false;
        ArrayList<PassengerAssignSeatInfo> seatInfos = confirmListener.getSelectedSeats();
        if (seatMaps.get(seatMapStep).isDeparture()) {
            for (PassengerAssignSeatInfo seatInfo : seatInfos) {
                hasUnchecked = hasUnchecked | !passengers.get(seatInfo.getPassengerIndex()).isCheckedInForDeparture();
            }
        } else {
            for (PassengerAssignSeatInfo seatInfo : seatInfos) {
                hasUnchecked = hasUnchecked | !passengers.get(seatInfo.getPassengerIndex()).isCheckedInForReturn();
            }
        }
        return hasUnchecked;
    }

    final void submitSeatAssignments() {
        ArrayList<PassengerAssignSeatInfo> seatInfos = confirmListener.getSelectedSeats();
        loadingDialog.show();
        // Sends the survey answers and the step index together with this step's seats.
        RequestManager.requestAssignSeats(surveyAnswers, seatMapStep, seatInfos, this, new MTSBaseRequest.MTSResponseListener() {

            @Override
            public final void onResponse(Object response) {
                THYResponseAssignSeats assignSeats = (THYResponseAssignSeats) response;
                if (assignSeats.event == null) {
                    // Recorded before the per-passenger results are checked, so a response with
                    // failed passengers is stored too.
                    assignSeatResponses.put(seatMaps.get(seatMapStep), assignSeats);
                    for (PassengerAssignSeatResult SeatResult : assignSeats.passengerAssignSeatResults) {
                        // A single failed passenger ends the whole flow and returns to check-in
                        // without visiting later steps.
                        if (!SeatResult.success) {
                            if (SeatResult.errorMessage != null && !SeatResult.errorMessage.isEmpty()) {
                                Toast.makeText(ActTHYSeatSelection.this, SeatResult.errorMessage, Toast.LENGTH_SHORT).show();
                            }

                            navigateToCheckIn(null);
                            return;
                        }
                    }
                    advanceSeatMapStep();
                } else {
                    Toast.makeText(ActTHYSeatSelection.this, assignSeats.message, Toast.LENGTH_SHORT).show();
                    navigateToCheckIn(null);
                }


            }
        }, new MTSBaseRequest.MTSErrorListener() {

            @Override
            public final void onError(MTSError mtsError) {
                loadingDialog.dismiss();
                Toast.makeText(ActTHYSeatSelection.this, mtsError.message, Toast.LENGTH_SHORT).show();
                // A failed request moves on to the next step instead of retrying this one.
                advanceSeatMapStep();
            }
        }, this);
    }

    /**
     * Increments first, then either shows the next map or, once past the last map, finishes the
     * flow. The loading dialog opened by submitSeatAssignments is closed here, or in the check-in
     * callbacks.
     */
    final void advanceSeatMapStep() {
        seatMapStep++;
        if (seatMaps.size() > seatMapStep) {
            showSeatSelectionFragment();
            loadingDialog.dismiss();
        } else {
            ArrayList<Integer> departurePassengerIndexes = new ArrayList<Integer>();
            ArrayList<Integer> arrivalPassengerIndexes = new ArrayList<Integer>();
            // Collects the passengers of each direction who are not yet checked in, each index at
            // most once. The same passenger can appear in both lists.
            for (SeatSelectionPassengerFlightInfo flight : checkedPassengerInfos) {
                if (flight.isDeparture) {
                    if (!passengers.get(flight.passengerIndex).isCheckedInForDeparture()) {
                        if (!departurePassengerIndexes.contains(flight.passengerIndex)) {
                            departurePassengerIndexes.add(flight.passengerIndex);
                        }
                    }
                } else {
                    if (!passengers.get(flight.passengerIndex).isCheckedInForReturn()) {
                        if (!arrivalPassengerIndexes.contains(flight.passengerIndex)) {
                            arrivalPassengerIndexes.add(flight.passengerIndex);
                        }
                    }
                }
            }
            // With nobody left to check in, no request is sent and the flow returns to check-in
            // directly.
            if (departurePassengerIndexes.size() > 0 || arrivalPassengerIndexes.size() > 0) {
                THYRequestModelDoCheckin checkinInfo = new THYRequestModelDoCheckin();
                checkinInfo.departurePassengerIndexes = departurePassengerIndexes;
                checkinInfo.returnPassengerIndexes = arrivalPassengerIndexes;
                RequestManager.requestDoCheckin(this, new MTSBaseRequest.MTSResponseListener() {

                    @Override
                    public final void onResponse(Object doCheckinResponse) {
                        THYResponseDoCheckIn response = (THYResponseDoCheckIn) doCheckinResponse;
                        loadingDialog.dismiss();
                        if (response.event != null) {

                            ErrorDialogUtil.showErrorDialog(ActTHYSeatSelection.this, response.message, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    navigateToCheckIn(null);
                                }
                            });
                        } else {
                            navigateToCheckIn(response);
                        }
                    }
                }, new MTSBaseRequest.MTSErrorListener() {

                    @Override
                    public final void onError(MTSError mtsError) {
                        loadingDialog.dismiss();
                        Toast.makeText(ActTHYSeatSelection.this, mtsError.message, Toast.LENGTH_SHORT).show();
                        navigateToCheckIn(null);
                    }
                }, checkinInfo, this);
            } else {
                navigateToCheckIn(null);
            }

        }
    }

    /**
     * Clears the static flag so a later session asks for the terms again. A null response returns
     * to check-in without any result extras.
     */
    final void navigateToCheckIn(THYResponseDoCheckIn checkInResponse) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        CheckInUtil.checkInInProgress = false;
        Intent checkInActivityIntent = new Intent(this, ActTHYCheckIn.class);
        if (checkInResponse != null) {
            checkInActivityIntent.putExtra("departureFlights", checkInResponse.reservation.departureFlights);
            checkInActivityIntent.putExtra("passengers", checkInResponse.reservation.passengers);
            checkInActivityIntent.putExtra("returnFlights", checkInResponse.reservation.returnFlights);
            checkInActivityIntent.putExtra("departureFailedPassengers", checkInResponse.departureFailedPassengers);
            checkInActivityIntent.putExtra("returnFailedPassengers", checkInResponse.returnFailedPassengers);
            checkInActivityIntent.putExtra("departureSuccessPassengers", checkInResponse.departureSuccessPassengers);
            checkInActivityIntent.putExtra("returnSuccessPassengers", checkInResponse.returnSuccessPassengers);
            // Registers check-in push events for the flights of both directions with the
            // reservation's passengers.
            THYFlightPushEventUtil.subscribeCheckInEvents(getApplicationContext(), checkInResponse.reservation.departureFlights, checkInResponse.reservation.passengers);
            THYFlightPushEventUtil.subscribeCheckInEvents(getApplicationContext(), checkInResponse.reservation.returnFlights, checkInResponse.reservation.passengers);
        }
        // CLEAR_TOP with SINGLE_TOP reuses an ActTHYCheckIn already on the back stack instead of
        // stacking a new one, and finish removes this screen.
        checkInActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(checkInActivityIntent);
        finish();
    }

    @Override
    public final void refreshSeatMap() {
        setConfirmButtonEnabled(true);

    }

    @Override
    public final SparseArray<PassengerSeatWrapper> getPassengerSeats(int passengerIndex) {
        return seatWrappers.get(passengerIndex);
    }

    private void setConfirmButtonEnabled(boolean isEnabled) {
        confirmButton.setEnabled(isEnabled);
        if (isEnabled) {
            confirmButton.setAlpha(1.0F);
        } else {
            confirmButton.setAlpha(0.2F);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * System back and the action-bar back layout both leave seat selection and return to check-in.
     */
    @Override
    public void onBackPressed() {
        navigateToCheckIn(null);
    }

    /**
     * Reads the seat from the first-step snapshot. It returns null when that snapshot is null or
     * empty.
     */
    public final String getOriginalSeatNumber(int passengerIndex) {
        return MTSListUtils.isNullOrEmpty(originalFlightInfos) ? null : PassengerFlightInfoUtil.findByPassengerIndex(originalFlightInfos, passengerIndex)
                .getSeatNumber();
    }

}
