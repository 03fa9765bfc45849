package com.renribex.mobile.ui.activities;

import android.view.View;
import android.widget.Toast;

import com.renribex.mobile.R;
import com.renribex.mobile.network.RequestManager;

/**
 * Submit of the PIN change: the two new-PIN fields must match before anything is sent.
 */
class ChangePinCodeClickListener implements View.OnClickListener {
    private ActTHYChangePinCode activity;

    ChangePinCodeClickListener(ActTHYChangePinCode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Compares the two getText() results as strings, like the request
        // call below. On a mismatch only the two new-PIN fields are cleared; the current PIN
        // stays.
        if(!activity.newPinCodeField.getText().toString().equals(activity.repeatPinCodeField.getText().toString())) {
            Toast.makeText(activity, activity.getString(R.string.strings_not_match), Toast.LENGTH_SHORT).show();
            activity.newPinCodeField.setText("");
            activity.repeatPinCodeField.setText("");
        } else {
            // The dialog stays shown until onResponse or onError dismisses it.
            activity.loadingDialog.show();
            // The current PIN and the new one are sent; the repeated PIN is only used for the
            // check.
            RequestManager.requestChangePinCode(activity, activity, activity, 
                    activity.pinCodeField.getText().toString(), activity.newPinCodeField.getText().toString(), activity);
        }
    }
}
