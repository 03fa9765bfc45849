package com.renribex.mobile.ui.activities;

import android.view.View;

/**
 * Opens the side menu when the action bar icon is tapped.
 */
class ActTHYMain$2 implements View.OnClickListener {

    private ActTHYMain activity;

    ActTHYMain$2(ActTHYMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.menuDrawer.toggleMenu(true);
    }
}
