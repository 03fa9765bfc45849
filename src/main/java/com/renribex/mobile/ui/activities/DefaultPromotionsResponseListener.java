/*
 * Handles the default promotions response, where a null event marks success. The response is then
 * stored under "default_campaigns" with the request time under "default_campaigns_timestamp", and
 * the main fragment reloads its promotions. Otherwise a toast reports the load error and nothing
 * is stored.
 */
package com.renribex.mobile.ui.activities;

import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.R;
import com.renribex.mobile.network.response.promotions.THYResponseDefaultPromotions;

import java.util.Date;

class DefaultPromotionsResponseListener implements MTSBaseRequest.MTSResponseListener {

    private ActTHYMain activity;
    /**
     * Taken by the activity before sending, not when the response arrives.
     */
    private Date requestDate;

    DefaultPromotionsResponseListener(ActTHYMain activity, Date requestDate) {
        this.activity = activity;
        this.requestDate = requestDate;
    }

    @Override
    public final void onResponse(Object object) {
        final THYResponseDefaultPromotions response = (THYResponseDefaultPromotions) object;
        if (response.event == null) {
            activity.cacheResponse("default_campaigns", response);
            activity.cacheResponse("default_campaigns_timestamp", requestDate);
            activity.mainFragment.refreshPromotions();
        } else {
            activity.showToast(activity.getString(R.string.promotions_loading_error));
        }
    }
}
