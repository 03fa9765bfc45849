/*
 * Opens a single-choice dialog listing the fragment's unprefixed owner names when the owner label
 * is tapped. The fragment and the label are kept in package fields so the item listener created
 * here can write the choice back.
 */
package com.renribex.mobile.ui.fragments;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class FlyerCardOwnerClickListener
        implements View.OnClickListener
{

    // Variables
    final FragTHYFlyerCard flyerCard;
    final TextView typeView;

    FlyerCardOwnerClickListener(FragTHYFlyerCard frag, TextView textView)
    {
        // Constructor
        flyerCard = frag;
        typeView = textView;

    }

    // Methods
    @Override
    public void onClick(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(flyerCard.getActivity());
        String names[] = new String[flyerCard.unprefixedOwners.size()];
        int i = 0;
        // Names follow the map's value iteration order, and that position is what the item
        // listener reports back. The dialog preselects position 0.
        for (String owner : flyerCard.unprefixedOwners.values())
        {
            names[i] = owner;
            i++;
        }
        builder.setSingleChoiceItems(new ArrayAdapter(flyerCard.getActivity(), android.R.layout.simple_dropdown_item_1line, names), 0, new FlyerCardOwnerItemClickListener(this, names));
        builder.create().show();
    }
}
