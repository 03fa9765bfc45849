/*
 * Sends a reissue fare model to a fare endpoint chosen by the operation type, and parses the reply
 * as THYResponseReissueFlightFare. The path has the same "/flight/<type>/" prefix as the
 * finalization and ticket-option requests.
 */
package com.renribex.mobile.network.request.mytrips;

import com.renribex.mobile.models.ReissueOperationType;
import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.mytrips.THYRequestModelReissueFlightFare;
import com.renribex.mobile.network.response.mytrips.THYResponseReissueFlightFare;

public class THYRequestReissueFlightFare extends THYBaseRequest<THYResponseReissueFlightFare> {

    private final ReissueOperationType operationType;

    public THYRequestReissueFlightFare(THYRequestModelReissueFlightFare request, ReissueOperationType operationType) {
        requestModel = request;
        this.operationType = operationType;
    }

    @Override
    protected final Class<THYResponseReissueFlightFare> getResponseClass() {
        return THYResponseReissueFlightFare.class;
    }

    @Override
    public final String getPath() {
        // A type of "x" gives "/flight/x/fare.json". The type value is inserted as-is, with no
        // encoding.
        return "/flight/" + operationType.getType() + "/fare.json";
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
