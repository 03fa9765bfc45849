/*
 * Describes the bup call: a fixed path, method code 1, and the shared my-trips result as the
 * response type, the same type the add-infant request uses.
 */
package com.renribex.mobile.network.request.bup;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.response.mytrips.THYResponseMyTripsResult;

public class THYRequestBup extends THYBaseRequest<THYResponseMyTripsResult> {

    @Override
    protected final Class<THYResponseMyTripsResult> getResponseClass() {
        return THYResponseMyTripsResult.class;
    }

    @Override
    public final String getPath() {
        return "/bup.json";
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
