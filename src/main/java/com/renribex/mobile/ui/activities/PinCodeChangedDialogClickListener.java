/*
 * Closes the PIN change screen when the success dialog's button is pressed, reporting RESULT_OK to
 * the caller whichever button index arrives.
 */
package com.renribex.mobile.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;

class PinCodeChangedDialogClickListener implements DialogInterface.OnClickListener {
    private ActTHYChangePinCode activity;

    PinCodeChangedDialogClickListener(ActTHYChangePinCode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
