/*
 * When the search view closes, puts the action bar back into list navigation so the continent
 * dropdown returns. Returning false lets SearchView carry out its own close.
 */
package com.renribex.mobile.ui.activities;

import android.app.ActionBar;
import android.widget.SearchView;

class PromotionsSearchCloseListener implements SearchView.OnCloseListener {

    private ActTHYPromotionsAllOffers offers;

    PromotionsSearchCloseListener(ActTHYPromotionsAllOffers promotionsAllOffers) {
        offers = promotionsAllOffers;
    }

    @Override
    public boolean onClose() {
        ActionBar actionBar = offers.getActionBar();
        if (actionBar != null) {
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        }
        return false;
    }
}
