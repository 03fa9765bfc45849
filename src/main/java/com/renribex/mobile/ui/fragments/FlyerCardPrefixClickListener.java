/*
 * Opens a single-choice dialog of the fragment's card prefixes when a row's card type area is
 * tapped, with the first prefix preselected. It keeps the row so the item listener can update that
 * row's type label and number field.
 */
package com.renribex.mobile.ui.fragments;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TableRow;

class FlyerCardPrefixClickListener
        implements View.OnClickListener
{

    // Variables
    final FragTHYFlyerCard flyerCard;
    final TableRow row;

    FlyerCardPrefixClickListener(FragTHYFlyerCard frag, TableRow tablerow)
    {
        // Constructor
        flyerCard = frag;
        row = tablerow;
    }

    // Methods
    // region LISTENERS

    @Override
    public void onClick(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(flyerCard.getActivity());
        builder.setSingleChoiceItems(new ArrayAdapter(flyerCard.getActivity(), android.R.layout.simple_dropdown_item_1line, flyerCard.cardPrefixes), 0, new FlyerCardPrefixItemClickListener(this));
        builder.create().show();
    }
}
