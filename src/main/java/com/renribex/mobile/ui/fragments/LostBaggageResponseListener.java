/*
 * Handles a baggage search response by closing the loading dialog and then choosing from the
 * event. A "completed" event reports the case with null baggage, owner and flight. Any other event
 * shows the server's message. No event passes the found data on, with the trimmed reference
 * number, to the host activity.
 */
package com.renribex.mobile.ui.fragments;

import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.network.response.baggage.THYResponseLostBaggage;
import com.renribex.mobile.util.ErrorDialogUtil;

class LostBaggageResponseListener implements MTSBaseRequest.MTSResponseListener {
    private FragTHYLostBaggage fragment;

    LostBaggageResponseListener(FragTHYLostBaggage fragTHYLostBaggage) {
        this.fragment = fragTHYLostBaggage;
    }

    @Override
    public final void onResponse(Object response) {
        THYResponseLostBaggage responseLostBaggage = (THYResponseLostBaggage) response;
        this.fragment.loadingDialog.dismiss();
        if (responseLostBaggage.event != null) {
            // The null baggage list is what makes the result fragment show its completed panel.
            if (responseLostBaggage.event.equals("completed")) {
                this.fragment.resultListener.onBaggageSearchResult(null, null, null, this.fragment.referenceNumberField.getText().toString().trim());
            } else {
                ErrorDialogUtil.showErrorDialog(this.fragment.getActivity(), responseLostBaggage.message);
            }
        } else
            this.fragment.resultListener.onBaggageSearchResult(responseLostBaggage.baggageInfo, responseLostBaggage.owner, responseLostBaggage.flightInfo, this.fragment.referenceNumberField.getText().toString().trim());
    }
}
