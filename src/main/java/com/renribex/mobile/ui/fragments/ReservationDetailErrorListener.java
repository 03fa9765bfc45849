/*
 * Error callback for the reservation detail request made by searchReservation on both search
 * paths: it dismisses the dialog passed in and shows the error message as a toast.
 */
package com.renribex.mobile.ui.fragments;

import android.content.DialogInterface;

import com.lorberix.android.network.core.MTSError;
import com.lorberix.android.network.requests.MTSBaseRequest;

class ReservationDetailErrorListener implements MTSBaseRequest.MTSErrorListener {

    private FragTHYReservationsQuery query;
    private DialogInterface dialog;

    ReservationDetailErrorListener(FragTHYReservationsQuery query, DialogInterface dialogInterface) {
        this.query = query;
        this.dialog = dialogInterface;
    }

    @Override
    public final void onError(MTSError error) {
        this.dialog.dismiss();
        this.query.showToast(error.message);
    }
}
