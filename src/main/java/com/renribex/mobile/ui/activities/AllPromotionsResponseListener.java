/*
 * Receives the all-promotions reply. A non-null event marks an error, whose message is shown after
 * the loading dialog closes. Otherwise the cities, promotions and preselected city index are
 * stored on the activity, and the list is drawn unsorted by continent.
 */
package com.renribex.mobile.ui.activities;

import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.network.response.promotions.THYResponseAllPromotions;
import com.renribex.mobile.util.ErrorDialogUtil;

class AllPromotionsResponseListener implements MTSBaseRequest.MTSResponseListener {

    private ActTHYPromotionsAllOffers offers;

    AllPromotionsResponseListener(ActTHYPromotionsAllOffers promotionsAllOffers) {
        offers = promotionsAllOffers;
    }

    @Override
    public final void onResponse(Object baseResponse) {
        THYResponseAllPromotions response = (THYResponseAllPromotions) baseResponse;
        if (response.event != null) {
            offers.loadingDialog.dismiss();
            ErrorDialogUtil.showErrorDialog(offers, response.message);
        } else {
            offers.cities = response.cities;
            offers.promotions = response.promotions;
            offers.selectedCityIndex = response.selectedCityIndex;
            // The full list is shown before setupCitySpinner, which then requests one city's
            // promotions when an index is preselected. That city reply redraws the list again.
            offers.showPromotions(offers.promotions);

            offers.setupCitySpinner();

            // The dialog is dismissed on both branches, so the spinner is fully set up before it
            // closes.
            offers.loadingDialog.dismiss();
        }
    }

}
