/*
 * Handles a click on the dialog for a server-reported error: when the request was for the first
 * page it dismisses the dialog and leaves the screen, otherwise it does nothing.
 */
package com.renribex.mobile.ui.fragments;

import android.content.DialogInterface;

class LastActivitiesErrorDialogClickListener implements DialogInterface.OnClickListener {
    private LastActivitiesResponseListener parent;

    LastActivitiesErrorDialogClickListener(LastActivitiesResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (parent.firstRequest) {
            dialog.dismiss();
            parent.fragment.getActivity().onBackPressed();
        }
    }
}
