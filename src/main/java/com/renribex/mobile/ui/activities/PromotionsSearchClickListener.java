/*
 * When the search field opens, switches the action bar out of list navigation so the continent
 * dropdown is hidden while searching. PromotionsSearchCloseListener restores it.
 */
package com.renribex.mobile.ui.activities;

import android.app.ActionBar;
import android.view.View;

class PromotionsSearchClickListener implements View.OnClickListener {

    private ActTHYPromotionsAllOffers offers;

    PromotionsSearchClickListener(ActTHYPromotionsAllOffers promotionsAllOffers) {
        offers = promotionsAllOffers;
    }

    @Override
    public void onClick(View v) {
        ActionBar actionBar = offers.getActionBar();
        if (actionBar != null) {
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        }
    }

}
