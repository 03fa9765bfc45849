/*
 * Describes the add-flight validation call to the base request: its endpoint path, method code 1
 * and the type the reply is read into.
 */
package com.renribex.mobile.network.request.addflight;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.response.addflight.THYResponseAddFlightValidate;

public final class THYRequestAddFlightValidate extends THYBaseRequest<THYResponseAddFlightValidate> {

    @Override
    protected final Class<THYResponseAddFlightValidate> getResponseClass() {
        // This must stay in step with the generic parameter on the class declaration, or the two
        // response types will disagree.
        return THYResponseAddFlightValidate.class;
    }

    @Override
    public final String getPath() {
        return "/flight/add/validate.json";
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
