/*
 * Looks up a PNR from an e-ticket number and a last name. Both values are passed as query
 * parameters, the reply is parsed as THYResponseModelGetPnrFromEticket, and no requestModel is
 * set.
 */
package com.renribex.mobile.network.request.mytrips;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.mytrips.THYRequestModelGetPnrFromEticket;
import com.renribex.mobile.network.response.mytrips.THYResponseModelGetPnrFromEticket;

public class THYRequestGetPnrFromEticket extends THYBaseRequest<THYResponseModelGetPnrFromEticket> {

    /**
     * The values are read from the model once, here, and the model itself is not kept. Changing
     * the model after construction therefore does not change this request.
     */
    public THYRequestGetPnrFromEticket(THYRequestModelGetPnrFromEticket requestModelGetPnr) {
        addQueryParam("eTicketNumber", requestModelGetPnr.geteTicketNumber());
        addQueryParam("lastName", requestModelGetPnr.getLastName());
    }

    @Override
    public final Class<THYResponseModelGetPnrFromEticket> getResponseClass() {
        return THYResponseModelGetPnrFromEticket.class;
    }

    @Override
    public final String getPath() {
        return "/reservation/eticket_to_pnr.json";
    }

    @Override
    public final int getMethod() {
        return 0;
    }
}
