/*
 * Stores the card prefix response under "fqtv_card_prefixes" when its event is null, which lets
 * later init responses in ActTHYMain skip the request. A non-null event shows an error toast
 * instead, and nothing is cached.
 */
package com.renribex.mobile.ui.activities;

import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.R;
import com.renribex.mobile.network.response.common.THYResponseFqtvCardPrefixes;

class FqtvCardPrefixesResponseListener implements MTSBaseRequest.MTSResponseListener {

    private ActTHYMain activity;

    FqtvCardPrefixesResponseListener(ActTHYMain activity) {
        this.activity = activity;
    }
    @Override
    public final void onResponse(Object object) {
        final THYResponseFqtvCardPrefixes response = (THYResponseFqtvCardPrefixes) object;
        if (response.event == null) {
            activity.cacheResponse("fqtv_card_prefixes", response);
        } else {
            activity.showToast(activity.getString(R.string.activity_main_error_fqtv_card_prefix));
        }
    }
}
