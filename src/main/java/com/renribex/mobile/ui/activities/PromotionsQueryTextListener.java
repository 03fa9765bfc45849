/*
 * Filters the offers list from the action bar search text through SearchUtil.searchPromotions and
 * redraws it. selectedCity is set along the way, and it becomes the city label handed to the
 * fragment.
 */
package com.renribex.mobile.ui.activities;

import android.widget.SearchView;

import com.renribex.mobile.models.THYPromotion;
import com.renribex.mobile.util.SearchUtil;

import java.util.ArrayList;

class PromotionsQueryTextListener implements SearchView.OnQueryTextListener {

    private ActTHYPromotionsAllOffers offers;

    PromotionsQueryTextListener(ActTHYPromotionsAllOffers promotionsAllOffers) {
        offers = promotionsAllOffers;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        ArrayList<THYPromotion> filteredPromotions = SearchUtil.searchPromotions(query, offers.promotions);
        // if nothing matched the query, show an empty list for it
        if (filteredPromotions.isEmpty()) {
            // The query becomes selectedCity, so the fragment receives the typed text as its city
            // label.
            offers.selectedCity = query;
            filteredPromotions = new ArrayList<THYPromotion>();
        }
        offers.showPromotions(filteredPromotions);
        offers.searchView.clearFocus();
        // Returning true marks the submit as handled, so SearchView does not launch its own
        // search.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        ArrayList<THYPromotion> filteredPromotions = new ArrayList<THYPromotion>();
        // Each keystroke overwrites selectedCity with the typed text; an empty box below restores
        // the preselected city name.
        offers.selectedCity = newText;
        if (newText.length() > 0) {
            filteredPromotions = SearchUtil.searchPromotions(newText, offers.promotions);
        } else {
            // Empty text shows the whole loaded list. If cities and a non-negative index are
            // known, the city label goes back to that entry, for example cities.get(0) for index
            // 0.
            filteredPromotions = offers.promotions;
            // if searchQuery is empty then return city promotions

            if (offers.selectedCityIndex >= 0) {
                if (offers.cities != null && offers.cities.get(offers.selectedCityIndex) != null) {
                    offers.selectedCity = offers.cities.get(offers.selectedCityIndex);
                }
            }
        }
        offers.showPromotions(filteredPromotions);
        // Returning false lets SearchView keep its default behaviour, such as showing suggestions.
        return false;
    }


}
