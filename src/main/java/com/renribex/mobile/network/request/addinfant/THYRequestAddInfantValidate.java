/*
 * Describes the infant validation call to the base request: its endpoint path, method code 1 and
 * the type the reply is read into.
 */
package com.renribex.mobile.network.request.addinfant;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.response.addinfant.THYResponseAddInfantValidate;

public class THYRequestAddInfantValidate extends THYBaseRequest<THYResponseAddInfantValidate> {

    @Override
    protected final Class<THYResponseAddInfantValidate> getResponseClass() {
        // This must stay in step with the generic parameter on the class declaration.
        return THYResponseAddInfantValidate.class;
    }

    @Override
    public final String getPath() {
        return "/infant/validate.json";
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
