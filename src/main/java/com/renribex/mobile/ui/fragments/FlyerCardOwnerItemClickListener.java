/*
 * Handles a pick in the owner dialog. It shows the chosen name on the owner label, stores the
 * picked dialog position in the fragment's selectedPrefixIndex, and dismisses the dialog.
 */
package com.renribex.mobile.ui.fragments;

import android.content.DialogInterface;

class FlyerCardOwnerItemClickListener
        implements DialogInterface.OnClickListener
{

    // Variables
    private FlyerCardOwnerClickListener onClickInstance;
    private String aFlyerCompanyNames[];

    FlyerCardOwnerItemClickListener(FlyerCardOwnerClickListener frag, String names[])
    {
        // Constructor
        onClickInstance = frag;
        aFlyerCompanyNames = names;
    }

    // Methods
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        onClickInstance.typeView.setText(aFlyerCompanyNames[which]);
        onClickInstance.flyerCard.selectedPrefixIndex = which;
        dialog.dismiss();
    }
}
