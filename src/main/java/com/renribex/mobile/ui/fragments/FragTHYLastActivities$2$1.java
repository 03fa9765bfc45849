package com.renribex.mobile.ui.fragments;

import android.content.DialogInterface;

/**
 * Dismiss handler for the error dialog; only on the first load does it leave the screen, later
 * page errors just close the dialog.
 */
class FragTHYLastActivities$2$1 implements DialogInterface.OnClickListener {
    private FragTHYLastActivities$2 parent;

    FragTHYLastActivities$2$1(FragTHYLastActivities$2 parent) {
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
