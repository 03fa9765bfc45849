/*
 * Applies a prefix picked in the card type dialog to the row held by the opening listener. It sets
 * the type label to the chosen prefix, limits the card number field's length, and then dismisses
 * the dialog.
 */
package com.renribex.mobile.ui.fragments;

import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.renribex.mobile.R;

class FlyerCardPrefixItemClickListener
        implements DialogInterface.OnClickListener
{

    // Variables
    private FlyerCardPrefixClickListener onClickInstance;

    FlyerCardPrefixItemClickListener(FlyerCardPrefixClickListener frag)
    {
        // Constructor
        onClickInstance = frag;
    }

    // Methods
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        EditText editText = (EditText) onClickInstance.row.findViewById(R.id.et_miles_smiles_no);
        TextView textView = (TextView) onClickInstance.row.findViewById(R.id.tv_flyer_card_type);
        textView.setText(onClickInstance.flyerCard.cardPrefixes.get(which));
        // A "tk" prefix in any letter case allows 9 characters and any other prefix allows 16, the
        // same limits the fragment sets when building rows. setFilters replaces any filter set
        // before.
        int length = onClickInstance.flyerCard.cardPrefixes.get(which).toLowerCase().equals("tk") ?
                9 : 16;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        dialog.dismiss();
    }
}
