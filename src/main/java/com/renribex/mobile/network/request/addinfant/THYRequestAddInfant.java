/*
 * Describes the add-infant call: a fixed path, method code 1, and a reply typed as the shared
 * my-trips result rather than an infant-specific type.
 */
package com.renribex.mobile.network.request.addinfant;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.response.mytrips.THYResponseMyTripsResult;

public class THYRequestAddInfant extends THYBaseRequest<THYResponseMyTripsResult> {

    @Override
    protected final Class<THYResponseMyTripsResult> getResponseClass() {
        // The bup request uses this same result type.
        return THYResponseMyTripsResult.class;
    }

    @Override
    public final String getPath() {
        return "/infant/add.json";
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
