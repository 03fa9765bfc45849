/*
 * Stores the country phone code response under "country_phone_codes" when its event is null, so
 * later init responses in ActTHYMain skip the request. A non-null event shows an error toast, and
 * nothing is cached.
 */
package com.renribex.mobile.ui.activities;

import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.R;
import com.renribex.mobile.network.response.common.THYResponsePhoneCodes;

class PhoneCodesResponseListener implements MTSBaseRequest.MTSResponseListener {

    private ActTHYMain activity;

    PhoneCodesResponseListener(ActTHYMain activity) {
        this.activity = activity;
    }
    @Override
    public final void onResponse(Object object) {
        final THYResponsePhoneCodes response = (THYResponsePhoneCodes) object;
        if (response.event == null) {
            activity.cacheResponse("country_phone_codes", response);
        } else {
            activity.showToast(activity.getString(R.string.activity_main_error_country_phone_code));
        }
    }
}
