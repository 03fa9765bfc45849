/*
 * Toggles the activity's menu drawer, passing true, when the action bar icon it is attached to is
 * tapped.
 */
package com.renribex.mobile.ui.activities;

import android.view.View;

class MainMenuIconClickListener implements View.OnClickListener {

    private ActTHYMain activity;

    MainMenuIconClickListener(ActTHYMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.menuDrawer.toggleMenu(true);
    }
}
