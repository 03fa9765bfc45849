/*
 * Handles a city-promotions reply. A non-null event shows its message; otherwise the city's
 * promotions replace the activity's list and are redrawn through the current continent filter and
 * sort.
 */
package com.renribex.mobile.ui.activities;

import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.network.response.promotions.THYResponseCityPromotions;
import com.renribex.mobile.util.ErrorDialogUtil;

class CityPromotionsResponseListener implements MTSBaseRequest.MTSResponseListener {

    private ActTHYPromotionsAllOffers offers;

    CityPromotionsResponseListener(ActTHYPromotionsAllOffers promotionsAllOffers) {
        offers = promotionsAllOffers;
    }

    @Override
    public final void onResponse(Object baseResponse) {
        THYResponseCityPromotions response = (THYResponseCityPromotions) baseResponse;
        if (response.event != null) {
            ErrorDialogUtil.showErrorDialog(offers, response.message);
        } else {
            offers.promotions = response.promotions;
            offers.filterPromotions();
            // Takes focus off the search field after the list updates; this relies on the options
            // menu having created searchView.
            offers.searchView.clearFocus();
        }
    }

}
