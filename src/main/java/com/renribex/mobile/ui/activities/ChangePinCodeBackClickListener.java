/*
 * Handles taps on the custom action bar's back and icon views: sets RESULT_CANCELED, then runs the
 * activity's normal back handling.
 */
package com.renribex.mobile.ui.activities;

import android.app.Activity;
import android.view.View;

class ChangePinCodeBackClickListener implements View.OnClickListener {
    private ActTHYChangePinCode activity;

    ChangePinCodeBackClickListener(ActTHYChangePinCode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.onBackPressed();
    }
}
