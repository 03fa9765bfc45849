/*
 * Describes the bup validation call to the base request: its endpoint path, method code 1 and its
 * own validate response type.
 */
package com.renribex.mobile.network.request.bup;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.response.bup.THYResponseBupValidate;

public class THYRequestBupValidate extends THYBaseRequest<THYResponseBupValidate> {

    @Override
    protected final Class<THYResponseBupValidate> getResponseClass() {
        // This must stay in step with the generic parameter on the class declaration.
        return THYResponseBupValidate.class;
    }

    @Override
    public final String getPath() {
        return "/bup/validate.json";
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
