/*
 * Describes the cancellation-validation call. The caller's model becomes the inherited
 * requestModel and is sent to /cancel/validate.json. The reply is parsed as
 * THYResponseCancelValidate, not the shared my-trips result type.
 */
package com.renribex.mobile.network.request.mytrips;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.mytrips.THYRequestModelCancelValidate;
import com.renribex.mobile.network.response.mytrips.THYResponseCancelValidate;

public class THYRequestCancelValidate extends THYBaseRequest<THYResponseCancelValidate> {

    public THYRequestCancelValidate(THYRequestModelCancelValidate requestModelCancelValidate) {
        this.requestModel = requestModelCancelValidate;
    }

    @Override
    public final Class<THYResponseCancelValidate> getResponseClass() {
        return THYResponseCancelValidate.class;
    }

    @Override
    public final String getPath() {
        return "/cancel/validate.json";
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
