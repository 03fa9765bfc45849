/*
 * Offers to keep the passengers of a booking in shared preferences under the key
 * "saved_passengers", with the save and delete paths checking against a limit of three entries.
 * The constructor reads the stored list and matches each current passenger to a stored one by
 * first and last name, ignoring case. Unmatched passengers become new and matched ones with a
 * differing detail become changed. Changed passengers are offered for updating first; then, or
 * directly, new ones are offered for saving, and when the checked ones exceed the free slots the
 * stored list appears so some can be marked for deletion. Handlers find rows again by their
 * "passenger_<i>" tags, so each mode rebuilds the shared container before its buttons act. The
 * static check repeats the same matching without any views.
 */
package com.renribex.mobile.ui.dialogs.passenger;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.core.THYApplication;
import com.renribex.mobile.models.THYPassengerDetail;
import com.renribex.mobile.models.THYPassengerDetailInfo;
import com.renribex.mobile.ui.dialogs.DialogTHYFullscreenAnimated;
import com.renribex.mobile.util.SharedPreferenceUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SavePassengerInfoDialog extends DialogTHYFullscreenAnimated {

    /**
     * Current passengers with no stored name match; row i in new mode shows entry i.
     */
    ArrayList<THYPassengerDetail> newPassengers;
    /**
     * Current passengers whose name is stored but whose details differ; row i in edit mode shows
     * entry i.
     */
    ArrayList<THYPassengerDetail> changedPassengers;
    /**
     * Stored list as read from preferences, edited in place and written back whole.
     */
    ArrayList<THYPassengerDetail> savedPassengers;

    /**
     * Indices of checked rows in new mode, recreated each time that mode is built.
     */
    ArrayList<Integer> newSelectedIndices;
    /**
     * Indices of checked rows in edit mode; when it empties, the update button is disabled.
     */
    ArrayList<Integer> editSelectedIndices;
    /**
     * Indices into savedPassengers marked for deletion; stays null until the stored list is shown,
     * and new-mode checkbox handlers test it to tell whether deletion is under way.
     */
    ArrayList<Integer> deletedIndices;

    private THYPassengerDetailInfo passengerDetailInfo;
    private MTSTextView titleText;
    private LinearLayout savedPassengersLayout;
    private LinearLayout savedPassengersContainer;
    /**
     * Holds the passenger rows of whichever mode is shown; handlers look rows up here by tag, so
     * it must hold one row per entry of the list they iterate.
     */
    LinearLayout passengerContainer;
    private MTSTextView dontSaveButton;
    private MTSTextView saveButton;

    public SavePassengerInfoDialog(Context context, THYPassengerDetailInfo passengerDetailInfo) {
        super(context);
        setContentView(R.layout.layout_save_passenger_info);

        // Must be set before loadPassengers, which reads the passenger details from it.
        this.passengerDetailInfo = passengerDetailInfo;

        // Both lists must exist before loadPassengers fills them; the stored list is created
        // there.
        this.newPassengers = new ArrayList<>();
        this.changedPassengers = new ArrayList<>();

        // Runs before the views are looked up because it touches only data.
        loadPassengers();

        this.titleText = (MTSTextView) findViewById(R.id.sp_title);
        findViewById(R.id.save_passenger_warning_layout);
        this.savedPassengersLayout = (LinearLayout) findViewById(R.id.saved_passengers_layout);
        this.savedPassengersContainer = (LinearLayout) findViewById(R.id.saved_passengers_container);
        this.passengerContainer = (LinearLayout) findViewById(R.id.passenger_selection_container);
        this.dontSaveButton = (MTSTextView) findViewById(R.id.dont_save_button);
        this.saveButton = (MTSTextView) findViewById(R.id.save_button);

        // Changed passengers take priority, and the update handler moves on to new mode
        // afterwards; with nothing new or changed the dialog closes at once.
        if (this.changedPassengers.size() > 0) {
            showEditMode();
        } else if (this.newPassengers.size() > 0) {
            showNewMode();
        } else {
            dismiss();
        }
    }

    @SuppressWarnings("unchecked")
    private void loadPassengers() {
        // The TypeToken carries the generic element type so Gson returns the stored list as
        // passenger objects.
        Type listType = new TypeToken<ArrayList<THYPassengerDetail>>() {}.getType();
        savedPassengers = (ArrayList<THYPassengerDetail>) SharedPreferenceUtil.getInstance().getList(getContext(), "saved_passengers", listType);
        // A missing key yields null; an empty list lets the matching loop run unchanged.
        savedPassengers = (savedPassengers == null) ? new ArrayList<THYPassengerDetail>() : savedPassengers;

        ArrayList<THYPassengerDetail> currentPassengers = passengerDetailInfo.getPassengerDetails();
        // Each passenger lands in one bucket at most: unmatched names are new, matched names with
        // a difference are changed, matched and identical ones are left out.
        for (int i = 0; i < currentPassengers.size(); i++) {
            if (hasSavedPassenger(currentPassengers.get(i))) {
                if (hasChangedDetails(currentPassengers.get(i))) {
                    changedPassengers.add(currentPassengers.get(i));
                }
            } else {
                newPassengers.add(currentPassengers.get(i));
            }
        }
    }

    /**
     * Writes each checked changed passenger into the stored list, then hands over to new mode if
     * any new passengers remain, or closes.
     */
    View.OnClickListener updateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < changedPassengers.size(); i++) {
                // Row tags were set by showEditMode, so index i here is the same i as in
                // changedPassengers.
                CheckBox checkBox = (CheckBox) ((LinearLayout) passengerContainer.findViewWithTag("passenger_" + i)).findViewById(R.id.sp_checkbox);
                if (checkBox.isChecked()) {
                    updateSavedPassenger(changedPassengers.get(i));
                }
            }
            Toast.makeText(getContext(), getContext().getString(R.string.s_passenger_info_updated), Toast.LENGTH_SHORT).show();

            // showNewMode clears the container, so the edit rows are gone before their tags are
            // reused for new passengers.
            if (newPassengers.size() > 0) {
                showNewMode();
            } else {
                dismiss();
            }
        }
    };

    /**
     * Chooses among warning, saving and showing the stored list. Example: with two stored, one
     * slot is free; checking one new passenger saves it, checking two opens the stored list for
     * deletion. With three stored no slot is free, so any selection, even none, opens the stored
     * list.
     */
    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // at most three passengers can be stored
            final int availableCount = 3 - savedPassengers.size();
            final int selectedCount = countCheckedNewPassengers();

            // At most three slots can be free, so more than three checked can never fit; the
            // warning shows and nothing changes.
            if (selectedCount > 3) {
                if (selectedCount > availableCount) {
                    Toast.makeText(getContext(), String.format(getContext().getString(R.string.s_max_saved_passenger_warning), 3), Toast.LENGTH_SHORT).show();
                }
            } else if (availableCount > 0 && selectedCount <= availableCount) {
                // Checked new passengers are appended after the stored ones, in row order.
                for (int i = 0; i < newPassengers.size(); i++) {
                    CheckBox checkBox = (CheckBox) ((LinearLayout) passengerContainer.findViewWithTag("passenger_" + i)).findViewById(R.id.sp_checkbox);
                    if (checkBox.isChecked()) {
                        savedPassengers.add(newPassengers.get(i));
                    }
                }
                // The list is written before the dialog closes so the stored state is final when
                // the toast appears.
                saveSavedPassengers();
                dismiss();
                Toast.makeText(getContext(), getContext().getString(R.string.s_passenger_info_saved), Toast.LENGTH_SHORT).show();

            } else {
                showSavedPassengers();
            }
        }
    };

    /**
     * Drops the stored passengers marked for deletion, appends the checked new ones and writes the
     * result. Only validateDeleteSelection installs this handler, and it does so only when the
     * result fits in three.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList<THYPassengerDetail> passengersToCheck = new ArrayList<>();
            // A new list is built rather than removing in place, so the values in deletedIndices
            // keep pointing at the original positions throughout the filtering.
            for (int i = 0; i < savedPassengers.size(); i++) {
                if (!deletedIndices.contains(i)) {
                    passengersToCheck.add(savedPassengers.get(i));
                }
            }
            savedPassengers = passengersToCheck;

            for (int i = 0; i < newPassengers.size(); i++) {
                CheckBox checkBox = (CheckBox) ((LinearLayout) passengerContainer.findViewWithTag("passenger_" + i)).findViewById(R.id.sp_checkbox);
                if (checkBox.isChecked()) {
                    savedPassengers.add(newPassengers.get(i));
                }
            }

            saveSavedPassengers();
            dismiss();
        }
    };

    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Identity is first plus last name compared case-insensitively; no other field counts, so
     * "ANNA" and "anna" with equal last names match.
     */
    private boolean hasSavedPassenger(THYPassengerDetail passenger) {
        boolean hasPassenger = false;
        for (int i = 0; i < savedPassengers.size(); i++) {
            if (savedPassengers.get(i).getFirstName().toLowerCase().equals(passenger.getFirstName().toLowerCase()) && savedPassengers.get(i).getLastName().toLowerCase().equals(passenger.getLastName().toLowerCase())) {
                hasPassenger = true;
                break;
            }
        }
        return hasPassenger;
    }

    /**
     * Looks at stored entries with the same name and reports a change when a field the current
     * passenger has filled differs from the stored value; an empty current field never counts, so
     * clearing a field is not a change. Email and frequent flyer id ignore case, the rest compare
     * exactly, and gender is compared even when nothing else is set. Meal, wheelchair and SMS
     * choices are not compared. Returns false with no match or no difference.
     */
    private boolean hasChangedDetails(THYPassengerDetail passenger) {
        boolean hasChanged = false;
        for (int i = 0; i < savedPassengers.size(); i++) {
            if (savedPassengers.get(i).getFirstName().toLowerCase().equals(passenger.getFirstName().toLowerCase()) && savedPassengers.get(i).getLastName().toLowerCase().equals(passenger.getLastName().toLowerCase())) {
                // Each else-if is reached whenever the one above is false, whether its field was
                // empty or equal, so every field gets checked in turn.
                if (!passenger.getEmail().toString().equals("") && !savedPassengers.get(i).getEmail().toLowerCase().equals(passenger.getEmail().toLowerCase())) {
                    return true;
                } else if (!passenger.getBirthDate().toString().equals("") && !savedPassengers.get(i).getBirthDate().equals(passenger.getBirthDate())) {
                    return true;
                } else if (!passenger.getMobileNumber().toString().equals("") && !savedPassengers.get(i).getMobileNumber().equals(passenger.getMobileNumber())) {
                    return true;
                } else if (!passenger.getPhoneNumber().toString().equals("") && !savedPassengers.get(i).getPhoneNumber().equals(passenger.getPhoneNumber())) {
                    return true;
                } else if (!passenger.getFrequentFlyerId().toString().equals("") && !savedPassengers.get(i).getFrequentFlyerId().toLowerCase().equals(passenger.getFrequentFlyerId().toLowerCase())) {
                    return true;
                } else if (!passenger.getCitizenId().equals("") && !savedPassengers.get(i).getCitizenId().equals(passenger.getCitizenId())) {
                    return true;
                } else if (savedPassengers.get(i).isMale() != passenger.isMale()) {
                    return true;
                } else if (!passenger.getCardNumber().equals("") && !savedPassengers.get(i).getCardNumber().equals(passenger.getCardNumber())) {
                    return true;
                } else if (!passenger.getCvv().equals("") && !savedPassengers.get(i).getCvv().equals(passenger.getCvv())) {
                    return true;
                } else if (!passenger.getExpiryDate().equals("") && !savedPassengers.get(i).getExpiryDate().equals(passenger.getExpiryDate())) {
                    return true;
                }
            }
        }
        return hasChanged;
    }

    /**
     * Greys the save button and drops its listener so taps do nothing.
     */
    final void disableSaveButton() {
        saveButton.setOnClickListener(null);
        saveButton.setTextColor(getContext().getResources().getColor(R.color.c_1600a8d6));
    }

    /**
     * Restores the normal colour and points the save button at the given handler; the same button
     * serves update, save and delete.
     */
    final void setSaveListener(View.OnClickListener clickListener) {
        saveButton.setOnClickListener(clickListener);
        saveButton.setTextColor(getContext().getResources().getColor(R.color.c_00a8d6));
    }

    /**
     * Counts checked rows among the new passengers by finding each row by its tag; the rows built
     * by showNewMode must be in the container, or the lookup finds nothing and the cast row cannot
     * be read.
     */
    final int countCheckedNewPassengers() {
        newSelectedIndices = new ArrayList<>();
        int count = 0;
        for (int i = 0; i < newPassengers.size(); i++) {
            CheckBox checkBox = (CheckBox) ((LinearLayout) passengerContainer.findViewWithTag("passenger_" + i)).findViewById(R.id.sp_checkbox);

            if (checkBox.isChecked()) {
                count++;
            }
            newSelectedIndices.add(i);
        }
        return count;
    }

    /**
     * Lists the changed passengers with checkboxes for updating; the stored list is hidden because
     * deletion plays no part here.
     */
    private void showEditMode() {
        editSelectedIndices = new ArrayList<>();

        passengerContainer.removeAllViews();
        this.titleText.setText(getContext().getResources().getString(R.string.edit_passenger_title));
        this.savedPassengersLayout.setVisibility(View.GONE);

        this.saveButton.setClickable(true);
        this.saveButton.setOnClickListener(updateClickListener);

        this.dontSaveButton.setClickable(true);
        this.dontSaveButton.setOnClickListener(cancelClickListener);

        for (int i = 0; i < changedPassengers.size(); i++) {

            LinearLayout newPassengerView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_save_passenger_item, null);
            newPassengerView.setTag("passenger_" + i);

            ImageView addDeleteView = (ImageView) newPassengerView.findViewById(R.id.sp_add_delete);
            addDeleteView.setVisibility(View.GONE);

            CheckBox checkBox = (CheckBox) newPassengerView.findViewById(R.id.sp_checkbox);
            // The checkbox carries its own index so the listener knows which row fired; it is read
            // back through toString and parsed.
            checkBox.setTag(i);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int index = Integer.parseInt(buttonView.getTag().toString());
                    if (isChecked) {
                        editSelectedIndices.add(index);
                    } else {
                        // indexOf finds where the value sits and remove(int) drops that position;
                        // passing the index itself would remove by position instead.
                        editSelectedIndices.remove(editSelectedIndices.indexOf(index));
                    }

                    // With nothing checked the update button is disabled, so an update never runs
                    // with an empty selection.
                    if (editSelectedIndices.isEmpty()) {
                        disableSaveButton();
                    } else {
                        setSaveListener(updateClickListener);
                    }
                }
            });
            MTSTextView nameView = (MTSTextView) newPassengerView.findViewById(R.id.sp_name);
            nameView.setText(changedPassengers.get(i).getFirstName() + " " + changedPassengers.get(i).getLastName());

            passengerContainer.addView(newPassengerView);
            // Each row starts counted as selected.
            editSelectedIndices.add(i);
        }
    }

    /**
     * Lists the new passengers for saving and sets the delete warning; after edit mode it replaces
     * the edit rows in the same container.
     */
    final void showNewMode() {
        newSelectedIndices = new ArrayList<>();

        passengerContainer.removeAllViews();
        this.titleText.setText(getContext().getResources().getString(R.string.new_passenger_title));

        this.saveButton.setClickable(true);
        this.saveButton.setOnClickListener(saveClickListener);

        this.dontSaveButton.setClickable(true);
        this.dontSaveButton.setOnClickListener(cancelClickListener);

        for (int i = 0; i < newPassengers.size(); i++) {

            LinearLayout newPassengerView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_save_passenger_item, null);
            newPassengerView.setTag("passenger_" + i);

            ImageView addDeleteView = (ImageView) newPassengerView.findViewById(R.id.sp_add_delete);
            addDeleteView.setVisibility(View.GONE);

            CheckBox checkBox = (CheckBox) newPassengerView.findViewById(R.id.sp_checkbox);
            checkBox.setTag(i);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int index = Integer.parseInt(buttonView.getTag().toString());
                    if (isChecked) {
                        newSelectedIndices.add(index);
                    } else {
                        newSelectedIndices.remove(newSelectedIndices.indexOf(index));
                    }

                    // Once any stored passenger is marked for deletion, the button depends on
                    // whether the selection fits the freed slots, not merely on whether anything
                    // is checked.
                    if (deletedIndices != null && deletedIndices.size() > 0) {
                        validateDeleteSelection();
                    } else if (newSelectedIndices.isEmpty()) {
                        disableSaveButton();
                    } else {
                        setSaveListener(saveClickListener);
                    }
                }
            });

            MTSTextView nameView = (MTSTextView) newPassengerView.findViewById(R.id.sp_name);
            nameView.setText(newPassengers.get(i).getFirstName() + " " + newPassengers.get(i).getLastName());

            passengerContainer.addView(newPassengerView);
            newSelectedIndices.add(i);
        }

        // The warning text depends on newSelectedIndices, which the loop above has just filled.
        updateDeleteWarning();
    }

    /**
     * Shows the smaller of the selected count and the stored count, e.g. 4 selected with 3 stored
     * gives 3, and 2 selected with 3 stored gives 2.
     */
    private void updateDeleteWarning() {
        MTSTextView deleteWarning = (MTSTextView) findViewById(R.id.have_to_delete_warning);
        deleteWarning.setText(String.format(getContext().getString(R.string.pd_you_have_to_delete_passenger), (newSelectedIndices.size() <= savedPassengers.size()) ? String.valueOf(newSelectedIndices.size()) : savedPassengers.size()));
    }

    /**
     * Shows the stored passengers as deletable rows and disables save until
     * validateDeleteSelection finds the selection fits. deletedIndices is recreated, so earlier
     * marks are cleared each time this runs.
     */
    final void showSavedPassengers() {
        deletedIndices = new ArrayList<>();

        savedPassengersContainer.removeAllViews();
        saveButton.setOnClickListener(null);
        saveButton.setTextColor(getContext().getResources().getColor(R.color.c_1600a8d6));

        for (int i = 0; i < savedPassengers.size(); i++) {
            LinearLayout savedPassengerView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_save_passenger_item, null);
            savedPassengerView.setTag("saved_passenger_" + i);
            savedPassengerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String fullKey = view.getTag().toString();
                    // The index is the tag's final character, e.g. "saved_passenger_2" gives 2, so
                    // only a single digit is read.
                    String key = String.valueOf(fullKey.charAt(fullKey.length() - 1));
                    int passengerIndex = Integer.parseInt(key);
                    ImageView deleteIcon = (ImageView) view.findViewById(R.id.sp_add_delete);
                    MTSTextView nameText = (MTSTextView) view.findViewById(R.id.sp_name);

                    // The icon tag holds the row state, "delete" meaning kept and "add" meaning
                    // marked; a tap flips it, greys or restores the name and updates
                    // deletedIndices.
                    if (deleteIcon.getTag().equals("delete")) {
                        nameText.setTextColor(getContext().getResources().getColor(R.color.c_22222222));
                        deleteIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_add));
                        deleteIcon.setTag("add");
                        deletedIndices.add(passengerIndex);
                    } else {
                        nameText.setTextColor(getContext().getResources().getColor(R.color.c_222222));
                        deleteIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_delete));
                        deleteIcon.setTag("delete");
                        // Removes by the position of the value, as in the checkbox handlers.
                        deletedIndices.remove(deletedIndices.indexOf(passengerIndex));
                    }
                    validateDeleteSelection();
                }
            });

            ImageView deleteView = (ImageView) savedPassengerView.findViewById(R.id.sp_add_delete);
            // Every stored row starts kept, with the delete icon showing.
            deleteView.setTag("delete");
            deleteView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_delete));
            deleteView.setVisibility(View.VISIBLE);

            CheckBox checkBox = (CheckBox) savedPassengerView.findViewById(R.id.sp_checkbox);
            // Stored rows are toggled by tapping the whole row, so their checkbox is hidden.
            checkBox.setVisibility(View.GONE);

            MTSTextView nameText = (MTSTextView) savedPassengerView.findViewById(R.id.sp_name);
            nameText.setText(savedPassengers.get(i).getFirstName() + " " + savedPassengers.get(i).getLastName());

            savedPassengersContainer.addView(savedPassengerView);
        }
        savedPassengersLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Enables delete-and-save only when stored minus marked plus checked new fits in three.
     * Example: three stored and one marked leaves one slot, so two checked new passengers keep
     * save disabled until a second stored one is marked.
     */
    final void validateDeleteSelection() {
        int availableCount = 3 - (savedPassengers.size() - deletedIndices.size());
        if (availableCount >= countCheckedNewPassengers()) {
            setSaveListener(deleteClickListener);
            // The warning is refreshed only on success; the disabled branch leaves the earlier
            // text.
            updateDeleteWarning();
        } else {
            disableSaveButton();
        }
    }

    /**
     * Copies the current passenger's filled fields onto the stored entry with the same name, in
     * place; empty strings and -1 indices keep the stored value. Gender and the SMS flag are
     * always copied. The whole list is written on each call, so updating several passengers writes
     * it several times.
     */
    final void updateSavedPassenger(THYPassengerDetail passenger) {
        for (int i = 0; i < savedPassengers.size(); i++) {
            if (savedPassengers.get(i).getFirstName().toLowerCase().equals(passenger.getFirstName().toLowerCase()) && savedPassengers.get(i).getLastName().toLowerCase().equals(passenger.getLastName().toLowerCase())) {
                if (!passenger.getEmail().equals("")) {
                    savedPassengers.get(i).setEmail(passenger.getEmail());
                }
                if (!passenger.getBirthDate().equals("")) {
                    savedPassengers.get(i).setBirthDate(passenger.getBirthDate());
                }
                savedPassengers.get(i).setMale(passenger.isMale());
                if (passenger.getMealChoiceIndex() != -1) {
                    savedPassengers.get(i).setMealChoiceIndex(passenger.getMealChoiceIndex());
                }
                if (passenger.getWheelchairIndex() != -1) {
                    savedPassengers.get(i).setWheelchairIndex(passenger.getWheelchairIndex());
                }
                if (!passenger.getCitizenId().equals("")) {
                    savedPassengers.get(i).setCitizenId(passenger.getCitizenId());
                }
                if (!passenger.getPhoneNumber().equals("")) {
                    savedPassengers.get(i).setPhoneNumber(passenger.getPhoneNumber());
                }
                if (!passenger.getMobileNumber().equals("")) {
                    savedPassengers.get(i).setMobileNumber(passenger.getMobileNumber());
                }
                if (!passenger.getFrequentFlyerId().equals("")) {
                    savedPassengers.get(i).setFrequentFlyerId(passenger.getFrequentFlyerId());
                }
                savedPassengers.get(i).setReceiveSMS(passenger.isReceiveSMS());
                if (!passenger.getCardNumber().equals("")) {
                    savedPassengers.get(i).setCardNumber(passenger.getCardNumber());
                }
                if (!passenger.getCvv().equals("")) {
                    savedPassengers.get(i).setCvv(passenger.getCvv());
                }
                if (!passenger.getExpiryDate().equals("")) {
                    savedPassengers.get(i).setExpiryDate(passenger.getExpiryDate());
                }
                SharedPreferenceUtil.getInstance();
                SharedPreferenceUtil.putObject(getContext(), "saved_passengers", savedPassengers);
                // Only the first name match is updated.
                break;
            }
        }
    }

    /**
     * Writes the whole stored list, replacing what was under the key.
     */
    final void saveSavedPassengers() {
        SharedPreferenceUtil.getInstance();
        SharedPreferenceUtil.putObject(getContext(), "saved_passengers", savedPassengers);
    }

    /**
     * Tells, without building the dialog, whether it would have anything to show: true as soon as
     * one passenger has no stored name match or differs from its match, false for an empty list.
     * It reads preferences through the application context since no dialog context exists here.
     */
    @SuppressWarnings("unchecked")
    public static boolean hasUnsavedPassengers(List<THYPassengerDetail> passengers) {
        boolean hasUnsaved = false;

        Type listType = new TypeToken<ArrayList<THYPassengerDetail>>() {}.getType();
        ArrayList<THYPassengerDetail> savedPassengers =
                (ArrayList<THYPassengerDetail>) SharedPreferenceUtil.getInstance().getList(THYApplication.getInstance().getApplicationContext(), "saved_passengers", listType);
        savedPassengers = (savedPassengers == null) ? new ArrayList<THYPassengerDetail>() : savedPassengers;

        for (int i = 0; i < passengers.size(); i++) {
            if (!containsPassengerName(savedPassengers, passengers.get(i))) {
                hasUnsaved = true;
                break;
            } else if (anyChangedDetails(savedPassengers, passengers.get(i))) {
                hasUnsaved = true;
                break;
            }
        }
        return hasUnsaved;
    }

    /**
     * Same name rule as hasSavedPassenger, over a list passed in so the static check can use it.
     */
    private static boolean containsPassengerName(ArrayList<THYPassengerDetail> savedPassengers, THYPassengerDetail passenger) {
        boolean hasName = false;
        for (int i = 0; i < savedPassengers.size(); i++) {
            if (savedPassengers.get(i).getFirstName().toLowerCase().equals(passenger.getFirstName().toLowerCase()) &&
                    savedPassengers.get(i).getLastName().toLowerCase().equals(passenger.getLastName().toLowerCase())) {
                hasName = true;
                break;
            }
        }
        return hasName;
    }

    /**
     * Same field comparison as hasChangedDetails, over a given list; the two must stay in step or
     * this check and the dialog would disagree about whether anything is unsaved.
     */
    private static boolean anyChangedDetails(ArrayList<THYPassengerDetail> savedPassengers, THYPassengerDetail passenger) {
        boolean anyChanged = false;
        for (int i = 0; i < savedPassengers.size(); i++) {
            if (savedPassengers.get(i).getFirstName().toLowerCase().equals(passenger.getFirstName().toLowerCase()) && savedPassengers.get(i).getLastName().toLowerCase().equals(passenger.getLastName().toLowerCase())) {
                if (!passenger.getEmail().toString().equals("") && !savedPassengers.get(i).getEmail().toLowerCase().equals(passenger.getEmail().toLowerCase())) {
                    return true;
                } else if (!passenger.getBirthDate().toString().equals("") && !savedPassengers.get(i).getBirthDate().equals(passenger.getBirthDate())) {
                    return true;
                } else if (!passenger.getMobileNumber().toString().equals("") && !savedPassengers.get(i).getMobileNumber().equals(passenger.getMobileNumber())) {
                    return true;
                } else if (!passenger.getPhoneNumber().toString().equals("") && !savedPassengers.get(i).getPhoneNumber().equals(passenger.getPhoneNumber())) {
                    return true;
                } else if (!passenger.getFrequentFlyerId().toString().equals("") && !savedPassengers.get(i).getFrequentFlyerId().toLowerCase().equals(passenger.getFrequentFlyerId().toLowerCase())) {
                    return true;
                } else if (!passenger.getCitizenId().equals("") && !savedPassengers.get(i).getCitizenId().equals(passenger.getCitizenId())) {
                    return true;
                } else if (savedPassengers.get(i).isMale() != passenger.isMale()) {
                    return true;
                } else if (!passenger.getCardNumber().equals("") && !savedPassengers.get(i).getCardNumber().equals(passenger.getCardNumber())) {
                    return true;
                } else if (!passenger.getCvv().equals("") && !savedPassengers.get(i).getCvv().equals(passenger.getCvv())) {
                    return true;
                } else if (!passenger.getExpiryDate().equals("") && !savedPassengers.get(i).getExpiryDate().equals(passenger.getExpiryDate())) {
                    return true;
                }
            }
        }
        return anyChanged;
    }

}
