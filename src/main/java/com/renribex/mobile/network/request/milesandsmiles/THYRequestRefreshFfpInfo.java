/*
 * Fetches ffp info from a fixed path with no inputs and parses the reply as THYResponseFfpInfo.
 * The class is final, and unlike most requests in this package its getPath is public.
 */
package com.renribex.mobile.network.request.milesandsmiles;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseFfpInfo;

public final class THYRequestRefreshFfpInfo extends THYBaseRequest<THYResponseFfpInfo> {
    @Override
    protected final Class<THYResponseFfpInfo> getResponseClass() {
        return THYResponseFfpInfo.class;
    }

    @Override
    public final String getPath() {
        return "/milesAndSmiles/ffpInfo.json";
    }

    @Override
    public final int getRequestType() {
        return 0;
    }
}
