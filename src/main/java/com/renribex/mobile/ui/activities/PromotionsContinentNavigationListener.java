/*
 * Maps the action bar list position to the continent key at the same index of the given array,
 * separate from the displayed labels, then refilters. Returns false, leaving the event unhandled.
 */
package com.renribex.mobile.ui.activities;

import android.app.ActionBar;

class PromotionsContinentNavigationListener implements ActionBar.OnNavigationListener {
    private ActTHYPromotionsAllOffers offers;
    private String[] continentNames;

    PromotionsContinentNavigationListener(ActTHYPromotionsAllOffers promotionsAllOffers, String[] continentNameArr) {
        offers = promotionsAllOffers;
        continentNames = continentNameArr;
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        offers.selectedContinent = continentNames[itemPosition];
        offers.filterPromotions();
        return false;
    }

}
