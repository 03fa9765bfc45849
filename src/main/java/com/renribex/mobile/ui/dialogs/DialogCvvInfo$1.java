package com.renribex.mobile.ui.dialogs;

import android.view.View;

/**
 * Closes the CVV info dialog when its close button is tapped.
 */
class DialogCvvInfo$1 implements View.OnClickListener {

    private DialogCvvInfo info;

    DialogCvvInfo$1(DialogCvvInfo info) {
        super();
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        this.info.dismiss();
    }
}
