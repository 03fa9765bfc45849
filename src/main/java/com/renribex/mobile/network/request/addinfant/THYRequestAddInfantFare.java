/*
 * Describes the infant-fare call. The caller's fare model goes into the inherited requestModel
 * field, and the path, method code 1 and response type are fixed.
 */
package com.renribex.mobile.network.request.addinfant;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.addinfant.THYRequestModelAddInfantFare;
import com.renribex.mobile.network.response.addinfant.THYResponseAddInfantFare;

public class THYRequestAddInfantFare extends THYBaseRequest<THYResponseAddInfantFare> {

    public THYRequestAddInfantFare(THYRequestModelAddInfantFare requestModel) {
        // The model is stored as given. A null is not rejected here, so any failure would show up
        // only where the base class reads the field.
        this.requestModel = requestModel;
    }

    @Override
    protected final Class<THYResponseAddInfantFare> getResponseClass() {
        return THYResponseAddInfantFare.class;
    }

    @Override
    public final String getPath() {
        return "/infant/fare.json";
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
