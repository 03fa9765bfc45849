package com.renribex.mobile.ui.dialogs;

import android.view.View;

/**
 * Closes the transfer dialog when its close button is tapped.
 */
class DialogTHYTransfer$1 implements View.OnClickListener {

    private DialogTHYTransfer dialog;

    DialogTHYTransfer$1(DialogTHYTransfer dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
