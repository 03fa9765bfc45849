/*
 * Fetches reservation details by last name and PNR code, passed as query parameters. The reply is
 * parsed as THYResponseReservationDetail.
 */
package com.renribex.mobile.network.request.mytrips;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.mytrips.THYRequestModelReservationDetail;
import com.renribex.mobile.network.response.mytrips.THYResponseReservationDetail;

public class THYRequestReservationDetail extends THYBaseRequest<THYResponseReservationDetail> {

    /**
     * The parameters are added once, in the order lastName then pnrCode, and the model is not
     * kept. Changes made to the model later have no effect on this request.
     */
    public THYRequestReservationDetail(THYRequestModelReservationDetail requestModel) {
        addQueryParam("lastName", requestModel.getLastName());
        addQueryParam("pnrCode", requestModel.getPnrCode());
    }

    @Override
    public final Class<THYResponseReservationDetail> getResponseClass() {
        return THYResponseReservationDetail.class;
    }

    @Override
    public final String getPath() {
        return "/reservation/details.json";
    }

    @Override
    public final int getMethod() {
        return 0;
    }
}
