/*
 * Shows the error message when a city-promotions request fails. It leaves the loading dialog
 * alone, since loadCityPromotions does not open it.
 */
package com.renribex.mobile.ui.activities;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.util.ErrorDialogUtil;

class CityPromotionsErrorListener implements MTSBaseRequest.MTSErrorListener {

    private ActTHYPromotionsAllOffers offers;

    CityPromotionsErrorListener(ActTHYPromotionsAllOffers promotionsAllOffers) {
        offers = promotionsAllOffers;
    }

    @Override
    public final void onError(MTSError mtsError) {
        ErrorDialogUtil.showErrorDialog(offers, mtsError.message);
    }

}
