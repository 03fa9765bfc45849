/*
 * Opens a list dialog of flyer card codes when the flyer card type button is tapped. The item
 * listener it creates reads this object's layout, codes and button fields back, so the tapped
 * index maps straight into codes.
 */
package com.renribex.mobile.ui.views;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;

/**
 * A listener for click event of flyer card type view.
 */

class FlyerCardTypeButtonClickListener implements View.OnClickListener {

    final THYPassengerDetailContentLayout layout;
    final String[] codes;
    final Button flyerCardTypeView;

    FlyerCardTypeButtonClickListener(THYPassengerDetailContentLayout layout, String[] codes, Button flyerCardTypeView) {
        this.layout = layout;
        this.codes = codes;
        this.flyerCardTypeView = flyerCardTypeView;
    }

    /**
     * Display a flyer card type dialog.
     */

    @Override
    public void onClick(View view) {
        // Wraps the layout's context in the Holo light dialog theme without an action bar.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(layout.getContext(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar));
        dialogBuilder.setItems(codes, new FlyerCardTypeItemClickListener(this));
        dialogBuilder.create().show();
    }
}
