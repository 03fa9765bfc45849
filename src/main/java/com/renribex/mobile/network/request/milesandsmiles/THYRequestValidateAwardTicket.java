/*
 * Validates an award ticket under /awardTicket with no inputs of its own. It uses type 1 like the
 * model-carrying requests even though it sets no requestModel, and the reply is
 * THYResponseValidateAwardTicket.
 */
package com.renribex.mobile.network.request.milesandsmiles;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseValidateAwardTicket;

public final class THYRequestValidateAwardTicket extends THYBaseRequest<THYResponseValidateAwardTicket> {
    @Override
    protected final Class<THYResponseValidateAwardTicket> getResponseClass() {
        return THYResponseValidateAwardTicket.class;
    }

    @Override
    public final String getPath() {
        return "/awardTicket/validate.json";
    }

    @Override
    public final int getRequestType() {
        return 1;
    }
}
