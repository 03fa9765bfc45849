/*
 * Applies the code picked in the flyer card type dialog: the button shows the code. When that
 * button is the layout's flyer card type button, the membership number field is also emptied and
 * given a new length limit and hint for the chosen type.
 */
package com.renribex.mobile.ui.views;

import android.content.DialogInterface;

import com.renribex.mobile.R;

/**
 * A listener for click event of flyer card type dialog items.
 */

class FlyerCardTypeItemClickListener implements DialogInterface.OnClickListener {

    private FlyerCardTypeButtonClickListener parentListener;

    FlyerCardTypeItemClickListener(FlyerCardTypeButtonClickListener parentListener) {
        this.parentListener = parentListener;
    }

    /**
     * Display the selected flyer card type.
     */

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        parentListener.flyerCardTypeView.setText(parentListener.codes[i]);

        // A code of "TK" allows 9 characters and any other code allows 16, the same limits
        // validate() checks. The old number is cleared because it may not fit the new length.
        if (parentListener.flyerCardTypeView.equals(parentListener.layout.flyerCardTypeButton)) {
            parentListener.layout.milesAndSmilesNoView.setText("");
            if (parentListener.codes[i].equals("TK")) {
                parentListener.layout.milesAndSmilesNoView.setMaxLength(9);
                parentListener.layout.milesAndSmilesNoView.setHint(parentListener.layout.getResources().getString(R.string.miles_and_smiles_no));
            } else {
                parentListener.layout.milesAndSmilesNoView.setMaxLength(16);
                parentListener.layout.milesAndSmilesNoView.setHint(parentListener.layout.getResources().getString(R.string.ffp_number));
            }
        }
    }
}
