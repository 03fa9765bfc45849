/*
 * Dismisses the DialogTHYTransfer given at construction when its cancel image is tapped, ignoring
 * the tapped view.
 */
package com.renribex.mobile.ui.dialogs;

import android.view.View;

class TransferCloseClickListener implements View.OnClickListener {

    private DialogTHYTransfer dialog;

    TransferCloseClickListener(DialogTHYTransfer dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
