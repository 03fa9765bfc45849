/*
 * Describes the change-flight validation call to the base request: its endpoint path, method code
 * 1 and the type the reply is read into.
 */
package com.renribex.mobile.network.request.changeflight;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.response.changeflight.THYResponseChangeFlightValidate;

public class THYRequestChangeFlightValidate extends THYBaseRequest<THYResponseChangeFlightValidate> {

    @Override
    protected final Class<THYResponseChangeFlightValidate> getResponseClass() {
        // This must stay in step with the generic parameter on the class declaration.
        return THYResponseChangeFlightValidate.class;
    }

    @Override
    public final String getPath() {
        return "/flight/change/validate.json";
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
