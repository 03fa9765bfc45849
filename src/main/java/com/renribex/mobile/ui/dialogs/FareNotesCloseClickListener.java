/*
 * Dismisses the DialogFareNotes given at construction when its close button is tapped, ignoring
 * the tapped view.
 */
package com.renribex.mobile.ui.dialogs;

import android.view.View;

class FareNotesCloseClickListener implements View.OnClickListener {

    private DialogFareNotes dialog;

    FareNotesCloseClickListener(DialogFareNotes dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
