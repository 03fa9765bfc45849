/*
 * Success callback for the reservation detail request: the base class receives the context and
 * dialog, and onSuccess opens the trip detail screen through the query's showFragment with the
 * response and the last name used for the request.
 */
package com.renribex.mobile.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;

import com.renribex.mobile.network.THYToastSuccessResponseListener;
import com.renribex.mobile.network.response.THYBaseResponseModel;
import com.renribex.mobile.network.response.mytrips.THYResponseReservationDetail;

class ReservationDetailResponseListener extends THYToastSuccessResponseListener {

    private FragTHYReservationsQuery query;
    private String lastName;

    ReservationDetailResponseListener(FragTHYReservationsQuery query, Context context, DialogInterface dialogInterface, String lastName) {
        super(context, dialogInterface);
        this.query = query;
        this.lastName = lastName;
    }

    @Override
    public final void onSuccess(THYBaseResponseModel responseModel) {
        this.query.showFragment(FragTHYMyTripsDetail.newInstance(
                (THYResponseReservationDetail) responseModel, this.lastName));
    }
}
