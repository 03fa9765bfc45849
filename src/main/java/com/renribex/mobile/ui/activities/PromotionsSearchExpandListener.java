/*
 * Lets the search action view expand. On collapse it redraws the full loaded list, dropping both
 * the search and the continent filter; returning true lets each change proceed.
 */
package com.renribex.mobile.ui.activities;

import android.view.MenuItem;

class PromotionsSearchExpandListener implements MenuItem.OnActionExpandListener {

    private ActTHYPromotionsAllOffers offers;

    PromotionsSearchExpandListener(ActTHYPromotionsAllOffers promotionsAllOffers) {
        offers = promotionsAllOffers;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        offers.showPromotions(offers.promotions);
        return true;
    }


}
