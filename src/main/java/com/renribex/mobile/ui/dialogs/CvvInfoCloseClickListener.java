/*
 * Dismisses the DialogCvvInfo given at construction when its close button is tapped, ignoring the
 * tapped view.
 */
package com.renribex.mobile.ui.dialogs;

import android.view.View;

class CvvInfoCloseClickListener implements View.OnClickListener {

    private DialogCvvInfo info;

    CvvInfoCloseClickListener(DialogCvvInfo info) {
        super();
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        this.info.dismiss();
    }
}
