/*
 * Builds one table row per non-infant check-in passenger, lets selected passengers choose a
 * frequent flyer card prefix and enter a number, and collects the entries as PassengerFQTVInfo.
 * Row numbers count only non-infants while passenger indexes count everyone, so
 * passengerIndexForRow maps between them. A shared FlyerCardHelper keeps per-row state, which
 * setCardSelected updates. The editing flag, flipped by the add card button, decides the view:
 * showDefaultCards shows every checked row, while refreshCards narrows the table to marked rows or
 * to one row with an owner chooser. The dialog listeners in this package read cardPrefixes and
 * unprefixedOwners and write selectedPrefixIndex.
 */
package com.renribex.mobile.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renribex.mobile.R;
import com.renribex.mobile.models.THYPassenger;
import com.renribex.mobile.ui.activities.ActTHYCheckIn;
import com.renribex.mobile.util.checkin.FlyerCardHelper;
import com.renribex.mobile.util.checkin.PassengerFQTVInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets the check-in passengers enter their frequent flyer cards.
 */
public class FragTHYFlyerCard extends FragTHYBase
{
    /**
     * Static, so all instances share one helper. Each onCreate replaces it with a fresh one,
     * dropping earlier row state.
     */
    private static FlyerCardHelper helper;
    /**
     * Card prefix labels, also read by the prefix dialog listeners; a passenger's saved prefix
     * index points into this list.
     */
    ArrayList<String> cardPrefixes;
    private ArrayList<THYPassenger> passengers;
    /**
     * Both owner maps are keyed by position in passengers, infants included, and hold full names.
     * unprefixedOwners feeds the owner chooser dialog.
     */
    private Map<Integer, String> prefixedOwners;
    Map<Integer, String> unprefixedOwners;
    /**
     * Set by the owner dialog to the position picked there; collectFqtvInfo reads it outside
     * editing mode.
     */
    int selectedPrefixIndex;
    /**
     * Toggled by the add card button. It selects which rendering path setCardSelected uses and how
     * collectFqtvInfo reads the rows.
     */
    boolean editing;
    private View rootView;
    private TextView headersText;
    private LinearLayout cardsContainer;
    private TableLayout cardsTable;
    public FragTHYFlyerCard()
    {

    }

    // region STATIC ACCESSORS

    public static FragTHYFlyerCard newInstance()
    {
        FragTHYFlyerCard fragment = new FragTHYFlyerCard();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    // endregion

    // region LIFECYCLE

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        helper = new FlyerCardHelper();

        // Without arguments both lists stay null, and onCreateView iterates passengers, so callers
        // must supply checkin_passengers.
        if (getArguments() != null)
        {
            cardPrefixes = (ArrayList<String>) getArguments().getSerializable("card_prefixes");
            passengers = (ArrayList<THYPassenger>) getArguments().getSerializable("checkin_passengers");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.layout_frag_flyer_card, container, false);
        headersText = (TextView) rootView.findViewById(R.id.tv_headers);
        cardsContainer = (LinearLayout) rootView.findViewById(R.id.ll_frequent_card_container);
        cardsTable = (TableLayout) rootView.findViewById(R.id.tl_cards);
        LayoutInflater rowInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        prefixedOwners = new HashMap<Integer, String>();
        unprefixedOwners = new HashMap<Integer, String>();
        // index is the passenger position and advances for infants too, whereas row numbers come
        // from the table's child count and skip infants.
        int index = 0;
        boolean hasAnyChecked = false;

        for (THYPassenger passenger : passengers)
        {
            if (!passenger.isInfant())
            {
                // Every non-infant gets a row, even a hidden one, so row numbers stay aligned with
                // passengerIndexForRow.
                TableRow view = (TableRow) rowInflater.inflate(R.layout.layout_flyer_card, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_flyercard_owner);
                textView.setText(passenger.getFirstName() + " " + passenger.getLastName());
                // The host must be an ActTHYCheckIn. Only passengers it reports as selected get a
                // visible row.
                if (((ActTHYCheckIn) getActivity()).isPassengerSelected(passenger))
                {
                    hasAnyChecked = true;
                    view.setVisibility(View.VISIBLE);

                    prefixedOwners.put(index, passenger.getFirstName() + " " + passenger.getLastName());
                    EditText editText = (EditText) view.findViewById(R.id.et_miles_smiles_no);
                    // A saved prefix index of 0 or less counts as no card type. The row is then
                    // registered as unprefixed and the name goes to the owner chooser.
                    if (passenger.getFrequentCardPrefixIndex() > 0)
                    {
                        prefixedOwners.put(index, passenger.getFirstName() + " " + passenger.getLastName());
                        ((TextView) view.findViewById(R.id.tv_flyer_card_type)).setText(cardPrefixes.get(passenger.getFrequentCardPrefixIndex()));
                        helper.addHolder(cardsTable.getChildCount(), index, true, true);
                        editText.setText(passenger.getCheckInFQTVNo());
                        // A "tk" prefix in any letter case limits the number to 9 characters and
                        // any other prefix to 16. Rows without a prefix get 9.
                        if (cardPrefixes.get(passenger.getFrequentCardPrefixIndex()).toLowerCase().equals("tk"))
                        {
                            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                        }
                        else
                        {
                            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                        }
                    }
                    else
                    {
                        helper.addHolder(cardsTable.getChildCount(), index, false, false);
                        unprefixedOwners.put(index, passenger.getFirstName() + " " + passenger.getLastName());
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                    }
                    LinearLayout layout = (LinearLayout) view.findViewById(R.id.rl_card_type_container);

                    // Tapping the card type area opens the prefix dialog for this row; the owner
                    // name itself starts disabled.
                    layout.setOnClickListener(new FlyerCardPrefixClickListener(this, view));
                    textView.setEnabled(false);
                }
                else
                {
                    view.setVisibility(View.GONE);
                }
                cardsTable.addView(view);
            }
            index++;
        }

        // The container and header are shown only when at least one passenger is selected.
        if (hasAnyChecked)
        {
            cardsContainer.setVisibility(View.VISIBLE);
            headersText.setVisibility(View.VISIBLE);
            showSelectedCards();
        }
        else
        {
            cardsContainer.setVisibility(View.GONE);
            headersText.setVisibility(View.GONE);
        }

        // Every selected passenger is added to prefixedOwners above, so the add card button gets
        // its listener only when some passenger is selected.
        if (prefixedOwners.size() > 0)
        {
            ((Button) rootView.findViewById(R.id.btn_add_flyer_card)).setOnClickListener(new AddFlyerCardClickListener(this));
        }
        return rootView;
    }

    /**
     * Renders the non-editing view in three cases. If any marked row is checked, it shows exactly
     * the rows that are both marked and checked. Otherwise, if the helper has a checked row id, it
     * shows only that row. Otherwise it hides the container and header. The button is relabelled
     * with the add card text in every case.
     */
    final void refreshCards()
    {
        Button addCardsButton = (Button) rootView.findViewById(R.id.btn_add_flyer_card);
        int selectedIndex = helper.getCheckedId();
        List<Integer> selectedIds = helper.getMarkedIds();
        if (helper.isAnyMarkedChecked())
        {
            cardsContainer.setVisibility(View.VISIBLE);
            headersText.setVisibility(View.VISIBLE);
            for (int i = 0; i < cardsTable.getChildCount(); i++)
            {
                if (selectedIds.contains(i) && helper.isChecked(i))
                {
                    cardsTable.getChildAt(i).setVisibility(View.VISIBLE);

                    cardsTable.getChildAt(i).findViewById(R.id.tv_flyercard_owner).setEnabled(false);

                    cardsTable.getChildAt(i).findViewById(R.id.line).setEnabled(false);
                }
                else
                {
                    cardsTable.getChildAt(i).setVisibility(View.GONE);
                }
            }

        }
        else if (selectedIndex >= 0)
        {
            cardsContainer.setVisibility(View.VISIBLE);
            headersText.setVisibility(View.VISIBLE);
            // Assumes the checked row id is below the table's child count. The label is fetched
            // once, before the loop resets every row's name.
            final TextView textView = (TextView) cardsTable.getChildAt(selectedIndex).findViewById(R.id.tv_flyercard_owner);

            for (int i = 0; i < cardsTable.getChildCount(); i++)
            {
                ((TextView) cardsTable.getChildAt(i).findViewById(R.id.tv_flyercard_owner))
                        .setText(passengers.get(passengerIndexForRow(i)).getFirstName() + " " + passengers.get(passengerIndexForRow(i)).getLastName());
                if (i != selectedIndex)
                {
                    cardsTable.getChildAt(i).setVisibility(View.GONE);
                    cardsTable.getChildAt(i).findViewById(R.id.line).setEnabled(false);
                }
                else
                {
                    cardsTable.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }

            // When the helper reports several checked rows excluding marked ones, the owner label
            // becomes a chooser with a triangle drawable that opens the owner dialog. Otherwise it
            // is plain and unclickable.
            if (helper.hasMultipleCheckedExcludingMarked())
            {
                textView.setEnabled(true);
                textView
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.triangle, 0);
                cardsTable.getChildAt(selectedIndex).findViewById(R.id.line).setEnabled(true);

                textView.setOnClickListener(new FlyerCardOwnerClickListener(this, textView));
            }
            else
            {
                textView.setEnabled(false);
                textView
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                textView.setOnClickListener(null);
                cardsTable.getChildAt(selectedIndex).findViewById(R.id.line).setEnabled(false);
            }
        }
        else
        {
            cardsContainer.setVisibility(View.GONE);
            headersText.setVisibility(View.GONE);
        }
        addCardsButton.setText(getString(R.string.ci_add_flyer_card));
    }

    /**
     * Used when entering editing: shows every checked row and relabels the button with the don't
     * add text.
     */
    final void showDefaultCards()
    {
        Button addCardsButton = (Button) rootView.findViewById(R.id.btn_add_flyer_card);
        showSelectedCards();
        addCardsButton.setText(getString(R.string.ci_dont_add));
    }

    /**
     * Shows each checked row with its passenger name, a disabled owner label and no chooser
     * drawable, and hides the rest. The header visibility follows whether any row was shown; the
     * container visibility is left untouched.
     */
    private void showSelectedCards()
    {
        boolean anySelected = false;
        for (int i = 0; i < cardsTable.getChildCount(); i++)
        {
            if (helper.isChecked(i))
            {
                ((TextView) cardsTable.getChildAt(i).findViewById(R.id.tv_flyercard_owner)).setText(passengers.get(passengerIndexForRow(i)).getFirstName() + " " + passengers.get(passengerIndexForRow(i)).getLastName());
                cardsTable.getChildAt(i).setVisibility(View.VISIBLE);
                cardsTable.getChildAt(i).findViewById(R.id.tv_flyercard_owner).setEnabled(false);
                cardsTable.getChildAt(i).findViewById(R.id.line).setEnabled(false);
                ((TextView) cardsTable.getChildAt(i).findViewById(R.id.tv_flyercard_owner))
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                anySelected = true;
            }
            else if (!helper.isChecked(i))
            {
                cardsTable.getChildAt(i).setVisibility(View.GONE);
            }
        }

        if (anySelected)
        {
            headersText.setVisibility(View.VISIBLE);
        }
        else
        {
            headersText.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the row id and flag to the helper, then re-renders through the path that matches the
     * editing flag. The add card button is shown only while the helper's hasMultipleChecked holds.
     */
    public final void setCardSelected(int id, boolean marked)
    {
        helper.setChecked(id, marked);

        if (editing)
        {
            showDefaultCards();
        }
        else
        {
            refreshCards();
        }

        Button addCardsButton = (Button) rootView.findViewById(R.id.btn_add_flyer_card);

        if (helper.hasMultipleChecked())
        {
            addCardsButton.setVisibility(View.VISIBLE);
        }
        else
        {
            addCardsButton.setVisibility(View.GONE);
        }
    }

    /**
     * In editing mode, adds one entry per checked row with a non-empty number, mapping the row to
     * its passenger. Otherwise it stops at the first checked row, adding at most one entry, which
     * uses selectedPrefixIndex as its passenger index. Example in editing mode: rows 0 and 2
     * checked, with row 2 empty, yield a single entry for row 0.
     */
    public final ArrayList<PassengerFQTVInfo> collectFqtvInfo()
    {
        // This local list shadows the passengers field; passengerIndexForRow still reads the
        // field.
        ArrayList<PassengerFQTVInfo> passengers = new ArrayList<PassengerFQTVInfo>();
        for (int i = 0; i < cardsTable.getChildCount(); i++)
        {
            if (editing)
            {
                if (helper.isChecked(i))
                {
                    TableRow row = (TableRow) cardsTable.getChildAt(i);
                    if (!((EditText) row.findViewById(R.id.et_miles_smiles_no)).getText().toString().isEmpty())
                    {
                        PassengerFQTVInfo info = new PassengerFQTVInfo();
                        info.passengerIndex = passengerIndexForRow(i);
                        // A type label matching no prefix gives a card type index of -1.
                        info.cardTypeIndex = indexOfCardPrefix(((TextView) row.findViewById(R.id.tv_flyer_card_type)).getText().toString());
                        info.fqtvNumber = ((EditText) row.findViewById(R.id.et_miles_smiles_no)).getText().toString();
                        passengers.add(info);
                    }
                }
            }
            else
            {
                if (helper.isChecked(i))
                {
                    TableRow row = (TableRow) cardsTable.getChildAt(i);
                    if (!((EditText) row.findViewById(R.id.et_miles_smiles_no)).getText().toString().isEmpty())
                    {
                        PassengerFQTVInfo info = new PassengerFQTVInfo();
                        info.passengerIndex = selectedPrefixIndex;
                        info.cardTypeIndex = indexOfCardPrefix(((TextView) row.findViewById(R.id.tv_flyer_card_type)).getText().toString());
                        info.fqtvNumber = ((EditText) row.findViewById(R.id.et_miles_smiles_no)).getText().toString();
                        passengers.add(info);
                    }
                    // The loop ends at the first checked row even when its number is empty.
                    break;
                }
            }
        }
        return passengers;
    }

    /**
     * @param selectedPrefix the card prefix to look up
     * @return the index of the card prefix, or -1 if it is not listed.
     */
    private int indexOfCardPrefix(String selectedPrefix)
    {
        int indexOfCardPrefix = -1;
        for (String prefix : cardPrefixes)
        {
            if (selectedPrefix.equals(prefix))
            {
                indexOfCardPrefix = cardPrefixes.indexOf(prefix);
                break;
            }
        }
        return indexOfCardPrefix;
    }

    /**
     * @param row the table row number
     * @return the index in passengers of the non-infant shown in that row.
     */
    private int passengerIndexForRow(int row)
    {
        // Counts non-infant passengers up to the requested row. Example: passengers adult, infant,
        // adult map row 1 to index 2. A row beyond the last non-infant falls back to the row
        // number itself.
        int rowCount = 0;
        for (int p = 0; p < passengers.size(); p++)
        {
            if (!passengers.get(p).isInfant())
            {
                if (rowCount == row)
                {
                    return p;
                }
                rowCount++;
            }
        }
        return row;
    }
}
