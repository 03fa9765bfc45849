/*
 * Button handler for the init message dialog in ActTHYMain. Because that dialog cannot be
 * cancelled, the update dialog appears only after the user confirms the message.
 */
package com.renribex.mobile.ui.activities;

import android.content.DialogInterface;

import com.renribex.mobile.network.response.THYResponseInit;
import com.renribex.mobile.util.THYVersionUtil;

class InitMessageDialogClickListener implements DialogInterface.OnClickListener {

    private ActTHYMain activity;
    private THYResponseInit initResponse;

    InitMessageDialogClickListener(ActTHYMain activity, THYResponseInit initResponse) {
        this.activity = activity;
        this.initResponse = initResponse;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        THYVersionUtil.showUpdateDialog(activity, initResponse);
    }
}
