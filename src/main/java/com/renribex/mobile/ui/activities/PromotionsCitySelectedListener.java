/*
 * Reacts to a city chosen in the offers screen's spinner. The first callback after setup only
 * clears spinnerInitializing, because setting the adapter or selection fires an event the user did
 * not make. Later events record the city, drop search focus and request that city's promotions.
 */
package com.renribex.mobile.ui.activities;

import android.view.View;
import android.widget.AdapterView;

class PromotionsCitySelectedListener implements AdapterView.OnItemSelectedListener {

    private ActTHYPromotionsAllOffers offers;

    PromotionsCitySelectedListener(ActTHYPromotionsAllOffers promotionsAllOffers) {
        offers = promotionsAllOffers;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (offers.spinnerInitializing) {
            offers.spinnerInitializing = false;
        } else {
            offers.searchView.clearFocus();
            offers.selectedCity = offers.cities.get(position);
            offers.loadCityPromotions(offers.selectedCity);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
