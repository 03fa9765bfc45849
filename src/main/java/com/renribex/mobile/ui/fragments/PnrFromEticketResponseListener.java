/*
 * Success callback for the e-ticket lookup: a response carrying an event is treated as a failure,
 * closing the dialog and showing its message; otherwise the search continues with the reservation
 * request.
 */
package com.renribex.mobile.ui.fragments;

import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.network.response.mytrips.THYResponseModelGetPnrFromEticket;
import com.renribex.mobile.ui.dialogs.DialogLoading;

class PnrFromEticketResponseListener implements MTSBaseRequest.MTSResponseListener {

    private FragTHYReservationsQuery query;
    private DialogLoading loading;

    PnrFromEticketResponseListener(FragTHYReservationsQuery query, DialogLoading dialogLoading) {
        this.query = query;
        this.loading = dialogLoading;
    }

    @Override
    public final void onResponse(Object result) {
        THYResponseModelGetPnrFromEticket response = (THYResponseModelGetPnrFromEticket) result;
        if (response.event != null) {
            this.loading.dismiss();
            this.query.showToast(response.message);
            return;
        }
        // The same loading dialog stays open into the second request, and the last name is read
        // from the field when the response arrives, not when the lookup started.
        this.query.searchReservation(this.loading, this.query.lastNameField.getText(), response.getPnrCode());
    }
}
