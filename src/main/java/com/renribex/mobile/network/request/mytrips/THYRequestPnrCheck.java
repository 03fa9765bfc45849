/*
 * A parameterless request to /cancel/pnrCheck.json whose reply is read as a popup message. It sets
 * neither requestModel nor query parameters.
 */
package com.renribex.mobile.network.request.mytrips;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.response.THYResponsePopupMessage;

public final class THYRequestPnrCheck extends THYBaseRequest<THYResponsePopupMessage> {
    @Override
    protected final Class<THYResponsePopupMessage> getResponseClass() {
        return THYResponsePopupMessage.class;
    }

    @Override
    public final String getPath() {
        return "/cancel/pnrCheck.json";
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
