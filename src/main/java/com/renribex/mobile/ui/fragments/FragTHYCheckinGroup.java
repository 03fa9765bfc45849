/*
 * Lets the user enter a surname and ticket number for each of several passengers on one group
 * booking, then validates them and posts them as one event. Each form is a CheckinPassengerLayout
 * kept both in passengerLayouts and in layoutContainer, in the same order. The first form is
 * filled from the response and is never removed. currentPassengerSize counts the forms and sets
 * each new form's header, and with the response's total and maximum counts it caps how many forms
 * may be added. An action-bar edit button toggles a mode that hides add and continue and shows
 * remove buttons on every form except the first.
 */
package com.renribex.mobile.ui.fragments;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.renribex.mobile.R;
import com.renribex.mobile.events.ValidateGroupCheckinEvent;
import com.renribex.mobile.models.THYCheckinPassenger;
import com.renribex.mobile.models.THYCheckinPassengerResult;
import com.renribex.mobile.network.response.checkin.THYResponseGroupPnrCheck;
import com.renribex.mobile.ui.views.CheckinPassengerLayout;
import com.renribex.mobile.ui.views.PnrLayout;
import com.renribex.mobile.ui.views.THYTextView;

import icepick.State;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

@FragmentWithArgs
public class FragTHYCheckinGroup extends THYBaseFragment implements View.OnClickListener, CheckinPassengerLayout.PassengerInfoListener {

    public static final String TAG = FragTHYCheckinGroup.class.getSimpleName();

    @BindView(R.id.passenger_infos_container)
    LinearLayout layoutContainer;

    @BindView(R.id.passenger_infos_button_add)
    View buttonAdd;

    @BindView(R.id.passenger_infos_pnr)
    PnrLayout layoutPnr;

    @Arg
    @State
    THYResponseGroupPnrCheck response;

    /**
     * Number of forms shown. It starts at 1 for the prefilled form and equals the header given to
     * the most recently added form.
     */
    @State
    int currentPassengerSize = 1;

    @State
    boolean editModeOn;

    private Button editButton;

    /**
     * Forms in display order, with index 0 holding the prefilled passenger. This list is not part
     * of the saved state, and initViews adds the first form again.
     */
    private List<CheckinPassengerLayout> passengerLayouts = new ArrayList<>();

    @BindView(R.id.checkin_passengers_button_continue)
    Button buttonContinue;

    @Override
    protected final int getLayoutId() {
        return R.layout.frag_checkin_group;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            passengerLayouts = new ArrayList<>();
        }
    }

    @Override
    protected final void beforeBindViews() {
        // Installs a custom action-bar view holding the edit button, whose clicks are handled by
        // onClick(View).
        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.actionbar_checkin_group);
        editButton = ButterKnife.findById(actionBar.getCustomView(), R.id.checkin_group_actionbar_edit);
        editButton.setOnClickListener(this);
    }

    @Override
    protected final void initViews(@SuppressWarnings("UnusedParameters") View view) {
        layoutPnr.setPnr(response.getPnr());
        // The cap is the smaller of the booking's total passengers and the allowed maximum. For
        // example, a total of 4 and a maximum of 9 give 4, which is shown in the add button's
        // title.
        int passengerLimit = (response.getTotalPassengerCount() < response.getMaxPassengerCount()) ? response.getTotalPassengerCount() : response.getMaxPassengerCount();

        THYTextView textView = ButterKnife.findById(buttonAdd, R.id.passenger_infos_button_add_title);
        textView.setText(getString(R.string.checkin_group_add_title, passengerLimit));

        // The first form is filled with the booking passenger's surname and e-ticket number and
        // gets header currentPassengerSize, normally 1.
        addPassengerLayout(createPassengerLayout(response.getPassenger().getLastName(), response.getPassenger().geteTicketNumber()));
        showErrorMessage(response.getGroupPnrInfoMessage());
    }

    @Override
    public void onClick(View v) {
        // Edit mode hides add and continue, so the list cannot grow or be submitted while remove
        // buttons are shown.
        editModeOn = !editModeOn;
        editButton.setText(getString(editModeOn ? R.string.s_ok : R.string.edit));
        buttonAdd.setVisibility(editModeOn ? View.GONE : View.VISIBLE);
        buttonContinue.setVisibility(editModeOn ? View.GONE : View.VISIBLE);

        for (int i = 0; i < passengerLayouts.size(); i++) {
            // Not allowed to remove first passenger
            passengerLayouts.get(i).setButtonRemoveVisibility(i != 0 && editModeOn);
        }
    }

    @OnClick(R.id.passenger_infos_button_add)
    public void onClickAdd() {
        // The smaller of total and maximum decides both the limit and the warning. With total 3
        // and max 9, the fourth form is blocked with the PNR warning. With total 12 and max 9, the
        // tenth form is blocked with the maximum warning. Equal counts use the maximum warning.
        if (response.getTotalPassengerCount() < response.getMaxPassengerCount()) {
            if (currentPassengerSize >= response.getTotalPassengerCount()) {
                showErrorMessage(getString(R.string.checkin_group_pnr_max_warning, response.getTotalPassengerCount()));
                return;
            }
        } else {
            if (currentPassengerSize >= response.getMaxPassengerCount()) {
                showErrorMessage(getString(R.string.checkin_group_max_passenger_warning, response.getMaxPassengerCount()));
                return;
            }
        }

        // A new empty form is added only when every existing form is valid and all ticket numbers
        // differ. The count is raised first so the new form's header matches the new count.
        if (validatePassengers()) {
            currentPassengerSize++;
            addPassengerLayout(createPassengerLayout(null, null));
            updateEditButtonVisibility();
        }
    }

    @Override
    public final void onRemoveClick(CheckinPassengerLayout me) {
        if (passengerLayouts.indexOf(me) == 0) {
            return;
        }

        currentPassengerSize--;

        // Renumbers from the removed form onward. With forms headed 1, 2, 3, removing index 1 sets
        // the last form's header to 2; the removed form is relabeled too, then dropped.
        int i = passengerLayouts.indexOf(me);
        while (i < passengerLayouts.size()) {
            CheckinPassengerLayout passengerLayout = passengerLayouts.get(i);
            passengerLayout.setHeader(i);
            i++;
        }

        // Removes the form from both the list and the container so the two stay aligned by index,
        // which updateValidationStatus relies on.
        passengerLayouts.remove(me);
        layoutContainer.removeView(me);
        updateEditButtonVisibility();
        // With one form left in edit mode, the edit label resets and add and continue reappear;
        // updateEditButtonVisibility has already hidden the edit button itself.
        if (1 == passengerLayouts.size() && editModeOn) {
            editButton.setText(R.string.edit);
            buttonAdd.setVisibility(View.VISIBLE);
            buttonContinue.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.checkin_passengers_button_continue)
    public void onClickContinue() {
        // Only valid, duplicate-free input is posted, as a ValidateGroupCheckinEvent on the
        // default EventBus carrying one passenger per form in display order.
        if (validatePassengers()) {
            ValidateGroupCheckinEvent selectApisEvent = new ValidateGroupCheckinEvent(collectPassengers());
            EventBus.getDefault().post(selectApisEvent);
        }
    }

    private CheckinPassengerLayout createPassengerLayout(String surname, String ticketNumber) {
        CheckinPassengerLayout passengerLayout = new CheckinPassengerLayout(getActivity());
        passengerLayout.setListener(this);
        passengerLayout.setSurname(surname);
        passengerLayout.setTicketNumber(ticketNumber);
        passengerLayout.requestFocus();
        return passengerLayout;
    }

    private void addPassengerLayout(CheckinPassengerLayout passengerLayout) {
        // The header takes the current count, so currentPassengerSize must already include the
        // form being added.
        passengerLayout.setHeader(currentPassengerSize);
        passengerLayouts.add(passengerLayout);
        layoutContainer.addView(passengerLayout);
    }

    private boolean validatePassengers() {
        boolean isValid = true;
        // Every form is checked and flagged, not just those up to the first failure, so all field
        // errors appear at once.
        for (CheckinPassengerLayout layout : passengerLayouts) {
            layout.setSurnameErrorEnabled(!layout.isSurnameValid());
            layout.setTicketErrorEnabled(!layout.isTicketNumberValid());
            isValid &= layout.isSurnameValid() && layout.isTicketNumberValid();
        }

        List<THYCheckinPassenger> collectedPassengers = collectPassengers();
        List<String> ticketNumbers = new ArrayList<>(collectedPassengers.size());
        for (THYCheckinPassenger passenger : collectedPassengers) {
            ticketNumbers.add(passenger.geteTicketNumber());
        }

        // Stops at the first repeated ticket number. An empty list, or numbers that are all
        // different, leave containsDuplicate false.
        Set<String> uniquePassengers = new HashSet<>(ticketNumbers.size());
        boolean containsDuplicate = false;
        for (String passenger : ticketNumbers) {
            if (uniquePassengers.contains(passenger)) {
                containsDuplicate = true;
                break;
            }

            uniquePassengers.add(passenger);
        }

        // A duplicate fails validation and shows one warning even when every field is valid on its
        // own.
        if (containsDuplicate) {
            isValid = false;
            showErrorResId(R.string.checkin_group_duplicate_ticket_warning);
        }
        return isValid;
    }

    private ArrayList<THYCheckinPassenger> collectPassengers() {
        ArrayList<THYCheckinPassenger> passengers = new ArrayList<>(passengerLayouts.size());
        THYCheckinPassenger passenger;
        for (CheckinPassengerLayout layout : passengerLayouts) {
            passenger = new THYCheckinPassenger(layout.getSurname(), layout.getTicketNumber());
            passengers.add(passenger);
        }
        return passengers;
    }

    private void updateEditButtonVisibility() {
        // The edit button is shown only when there is a removable form, which means more than one
        // form.
        editButton.setVisibility(passengerLayouts.size() > 1 ? View.VISIBLE : View.GONE);
    }

    public final void updateValidationStatus(List<THYCheckinPassengerResult> result) {
        // result must have at least as many entries as there are forms, matched by position, or
        // get throws IndexOutOfBoundsException.
        for (int i = 0; i < passengerLayouts.size(); i++) {
            CheckinPassengerLayout passengerLayout = passengerLayouts.get(i);
            passengerLayout.setValidationStatus(result.get(i).isValidated());
        }
    }
}
