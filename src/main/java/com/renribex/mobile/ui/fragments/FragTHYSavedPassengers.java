/*
 * Shows the passengers stored under the "saved_passengers" preference and lets the user open one,
 * add a new one or mark several for deletion. createContentView loads the list, using an empty
 * list when nothing is stored. It also wires the add, edit and ok buttons of a custom action bar
 * and calls populateList to build one row per passenger. enterEditMode gives each row a click
 * handler that toggles a deletion mark, recorded by index in selectionArr. The ok button keeps the
 * unmarked passengers, writes the shorter list back and rebuilds the rows. Rows are found again by
 * their "saved_passenger_" + index tag, so enterEditMode relies on populateList having built rows
 * from the same list.
 */
package com.renribex.mobile.ui.fragments;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.lorberix.commons.lib.ui.views.MTSTextView;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYPassengerDetail;
import com.renribex.mobile.util.SharedPreferenceUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FragTHYSavedPassengers extends FragTHYBase implements View.OnClickListener {

    /**
     * Name of the back stack entry that showFragment records: the simple class name.
     */
    private static final String BACK_STACK_TAG = FragTHYSavedPassengers.class.getSimpleName();
    private View thisView;
    private ActionBar actionBar;
    /**
     * Passengers shown in the rows, in row order; row i carries a tag ending in i until
     * populateList rebuilds the rows.
     */
    ArrayList<THYPassengerDetail> passengers;
    /**
     * Indexes into passengers that are marked for deletion. enterEditMode resets it, and the add
     * and ok buttons read it.
     */
    ArrayList<Integer> selectionArr;
    private LinearLayout passengerList;
    private ImageView addButton;
    private ImageView editButton;
    private ImageView okButton;
    private LinearLayout warningLayout;

    public static FragTHYSavedPassengers newInstance() {
        FragTHYSavedPassengers fragTHYSavedPassengers = new FragTHYSavedPassengers();
        Bundle bundle = new Bundle();
        fragTHYSavedPassengers.setArguments(bundle);
        return fragTHYSavedPassengers;
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        thisView = inflater.inflate(R.layout.layout_frag_thy_saved_passengers, container, false);
        // The TypeToken captures the generic list type, which getList needs to rebuild the stored
        // list.
        Type temp = new TypeToken<ArrayList<THYPassengerDetail>>() {
        }.getType();
        passengers = (ArrayList<THYPassengerDetail>) SharedPreferenceUtil.getInstance().getList(getActivity(), "saved_passengers", temp);
        // With nothing stored, getList yields null here; an empty list lets populateList and
        // onClick call size() without a null check.
        passengers = passengers == null ? new ArrayList<THYPassengerDetail>() : passengers;
        selectionArr = new ArrayList<>();
        passengerList = (LinearLayout) thisView.findViewById(R.id.saved_passengers_container);
        warningLayout = (LinearLayout) thisView.findViewById(R.id.warning_layout);
        // The add, back, edit and ok views below belong to this custom view, so it must be set
        // before they are looked up.
        actionBar = getActivity().getActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.layout_actionbar_add_edit);

        RelativeLayout backButton = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.actionbar_back_button);
        backButton.setClickable(true);
        backButton.setOnClickListener(this);

        ((MTSTextView) actionBar.getCustomView().findViewById(R.id.actionbar_title)).setText(getString(R.string.s_saved_passengers));

        addButton = (ImageView) actionBar.getCustomView().findViewById(R.id.actionbar_add);
        addButton.setOnClickListener(this);
        editButton = (ImageView) actionBar.getCustomView().findViewById(R.id.actionbar_edit);
        editButton.setOnClickListener(this);
        okButton = (ImageView) actionBar.getCustomView().findViewById(R.id.actionbar_ok);
        okButton.setOnClickListener(this);
        okButton.setVisibility(View.GONE);
        populateList();
        return thisView;
    }

    /**
     * Rebuilds the rows from passengers and puts the action bar back in browse mode: warning
     * hidden, add shown, edit shown only when at least one passenger exists, ok hidden.
     * removeAllViews runs first, so a rebuild after deletion leaves no stale rows.
     */
    private void populateList() {
        warningLayout.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
        if (passengers.size() == 0)
            editButton.setVisibility(View.GONE);
        else
            editButton.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.GONE);
        passengerList.removeAllViews();
        for (int i = 0; i < passengers.size(); i++) {
            LinearLayout passengerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_save_passenger_item, null);
            // The tag ties the row to its index; the row click handlers and enterEditMode's
            // findViewWithTag both depend on it.
            passengerView.setTag("saved_passenger_" + i);
            passengerView.setClickable(true);
            passengerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the position is the last digit of the row tag
                    String tagValue = v.getTag().toString();
                    // Example: the tag "saved_passenger_2" ends in '2', so position is 2.
                    int position = Integer.parseInt(String.valueOf(tagValue.charAt(tagValue.length() - 1)));
                    Fragment newFragment = new FragTHYSaveNewPassenger();
                    Bundle extras = new Bundle();
                    // The chosen passenger goes to the new-passenger screen as a Serializable
                    // argument under "passengerDetail".
                    extras.putSerializable("passengerDetail", passengers.get(position));
                    newFragment.setArguments(extras);
                    showFragment(newFragment);
                }
            });
            ImageView addDelete = (ImageView) passengerView.findViewById(R.id.sp_add_delete);
            // INVISIBLE keeps the icon's space in the row, whereas GONE would drop it.
            addDelete.setVisibility(View.INVISIBLE);
            CheckBox checkNameId = (CheckBox) passengerView.findViewById(R.id.sp_checkbox);
            checkNameId.setVisibility(View.GONE);
            MTSTextView name = (MTSTextView) passengerView.findViewById(R.id.sp_name);
            name.setText(passengers.get(i).getFirstName() + " " + passengers.get(i).getLastName());
            name.setTextColor(getResources().getColor(R.color.c_0f456c));
            passengerList.addView(passengerView);
        }
    }

    /**
     * Switches to deletion mode: hides add and edit, shows ok, clears selectionArr, and on every
     * existing row replaces the click listener and shows a delete icon tagged "delete".
     */
    private void enterEditMode() {
        addButton.setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);
        okButton.setVisibility(View.VISIBLE);
        selectionArr = new ArrayList<>();
        for (int i = 0; i < passengers.size(); i++) {
            LinearLayout passengerView = (LinearLayout) passengerList.findViewWithTag("saved_passenger_" + i);
            passengerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tagValue = v.getTag().toString();
                    int position = Integer.parseInt(String.valueOf(tagValue.charAt(tagValue.length() - 1)));
                    ImageView addDelete = (ImageView) v.findViewById(R.id.sp_add_delete);
                    MTSTextView name = (MTSTextView) v.findViewById(R.id.sp_name);
                    // The icon tag holds the row state. "delete" means not marked, so a click
                    // greys the name, shows the add icon and stores the index; "add" means marked,
                    // so a click undoes that. Example: tapping row 1 twice adds 1 to selectionArr,
                    // then removes it.
                    if (addDelete.getTag().equals("delete")) {
                        name.setTextColor(getResources().getColor(R.color.c_22222222));
                        addDelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_add));
                        addDelete.setTag("add");
                        selectionArr.add(position);
                    } else {
                        name.setTextColor(getResources().getColor(R.color.c_0f456c));
                        addDelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete));
                        addDelete.setTag("delete");
                        // indexOf finds where the value sits, and remove(int) removes at that
                        // place. Example: with selectionArr [3, 1] and position 1, indexOf gives 1
                        // and the entry 1 is removed.
                        selectionArr.remove(selectionArr.indexOf(position));
                    }
                }
            });
            ImageView addDelete = (ImageView) passengerView.findViewById(R.id.sp_add_delete);
            addDelete.setTag("delete");
            addDelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete));
            addDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back_button:
                getActivity().onBackPressed();
                break;
            case R.id.actionbar_add:
                // Opens the new-passenger screen only while fewer than three passengers would
                // remain after the marked ones go. Example: 3 saved and none marked gives 3 - 3 =
                // 0, so the warning shows and edit mode starts; 3 saved with 1 marked gives 1 > 0,
                // so adding opens.
                boolean isCheckedAreMoreThanThree = 3 - (passengers.size() - selectionArr.size()) > 0;
                if (isCheckedAreMoreThanThree) {
                    showFragment(FragTHYSaveNewPassenger.newInstance());
                } else {
                    warningLayout.setVisibility(View.VISIBLE);
                    enterEditMode();
                }
                break;
            case R.id.actionbar_edit:
                enterEditMode();
                break;
            case R.id.actionbar_ok:
                // Copies the unmarked passengers in order, so later indexes shift down;
                // populateList then re-tags the rows to match the new positions.
                ArrayList<THYPassengerDetail> temp = new ArrayList<>();
                for (int i = 0; i < passengers.size(); i++) {
                    if (!selectionArr.contains(i)) {
                        temp.add(passengers.get(i));
                    }
                }
                passengers = temp;
                // Written under the same key that createContentView reads.
                SharedPreferenceUtil.getInstance().putObject(getActivity(), "saved_passengers",
                        passengers);

                populateList();
                break;
            default:
                break;
        }
    }

    /**
     * Removes this fragment and puts the given one into android.R.id.content in a single
     * transaction with a back stack entry, so back returns to this list. Both the add button and
     * the row clicks use it.
     */
    final void showFragment(final Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(this);
        transaction.replace(android.R.id.content, fragment);
        transaction.addToBackStack(BACK_STACK_TAG);
        transaction.commit();
    }
}
