/*
 * Error callback for the e-ticket to reservation code lookup started in performSearch: it closes
 * the loading dialog the query opened and shows the error message as a toast, ending the search.
 */
package com.renribex.mobile.ui.fragments;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.ui.dialogs.DialogLoading;

class PnrFromEticketErrorListener implements MTSBaseRequest.MTSErrorListener {

    private FragTHYReservationsQuery query;
    private DialogLoading loading;

    PnrFromEticketErrorListener(FragTHYReservationsQuery query, DialogLoading dialogLoading) {
        this.query = query;
        this.loading = dialogLoading;
    }

    @Override
    public final void onError(MTSError error) {
        this.loading.dismiss();
        this.query.showToast(error.message);
    }
}
