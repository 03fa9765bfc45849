/*
 * Asks for reissue ticket options for one operation type. Only the type is stored, so no
 * requestModel or query parameters are set. The reply is parsed as THYResponseReissuePaymentTypes.
 */
package com.renribex.mobile.network.request.mytrips;

import com.renribex.mobile.models.ReissueOperationType;
import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.response.mytrips.THYResponseReissuePaymentTypes;

public class THYRequestReissuePaymentTypes extends THYBaseRequest<THYResponseReissuePaymentTypes> {

    private final ReissueOperationType operationType;

    public THYRequestReissuePaymentTypes(ReissueOperationType operationType) {
        this.operationType = operationType;
    }

    @Override
    protected final Class<THYResponseReissuePaymentTypes> getResponseClass() {
        return THYResponseReissuePaymentTypes.class;
    }

    @Override
    public final String getPath() {
        // A type of "x" gives "/flight/x/ticketOptions.json". A null type would fail here rather
        // than in the constructor.
        return "/flight/" + operationType.getType() + "/ticketOptions.json";
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
