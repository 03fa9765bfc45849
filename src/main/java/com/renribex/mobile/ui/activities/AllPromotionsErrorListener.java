/*
 * Handles a failed all-promotions request for ActTHYPromotionsAllOffers. It dismisses the loading
 * dialog and shows the error's message in a dialog, leaving any list already on screen unchanged.
 */
package com.renribex.mobile.ui.activities;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.util.ErrorDialogUtil;

class AllPromotionsErrorListener implements MTSBaseRequest.MTSErrorListener {

    private ActTHYPromotionsAllOffers offers;

    AllPromotionsErrorListener(ActTHYPromotionsAllOffers promotionsAllOffers) {
        offers = promotionsAllOffers;
    }

    @Override
    public final void onError(MTSError mtsError) {
        offers.loadingDialog.dismiss();
        ErrorDialogUtil.showErrorDialog(offers, mtsError.message);
    }

}
