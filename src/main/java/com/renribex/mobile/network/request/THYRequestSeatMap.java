/*
 * Sends a POST request for the check-in seat map to /checkin/seatMap.json. The model is stored in
 * the inherited requestModel field, and the reply is parsed into THYResponseSeatMap.
 */
package com.renribex.mobile.network.request;

import com.renribex.mobile.network.request.model.THYRequestModelSeatMap;
import com.renribex.mobile.network.response.seatmap.THYResponseSeatMap;

public class THYRequestSeatMap extends THYBaseRequest<THYResponseSeatMap> {

    public THYRequestSeatMap(THYRequestModelSeatMap requestModelSeatMap) {
        this.requestModel = requestModelSeatMap;
    }

    @Override
    protected final Class<THYResponseSeatMap> getResponseClass() {
        return THYResponseSeatMap.class;
    }

    @Override
    public final int getMethod() {
        return Method.POST;
    }

    @Override
    protected final String getPath() {
        // Fixed path; any seat-map criteria travel through requestModel, not the URL.
        return "/checkin/seatMap.json";
    }

}
