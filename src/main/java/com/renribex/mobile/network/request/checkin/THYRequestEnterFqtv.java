/*
 * Describes the frequent-flyer entry call during check-in. The caller's model goes into the
 * inherited requestModel field, and the path and method code 1 are fixed.
 */
package com.renribex.mobile.network.request.checkin;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelEnterFqtv;
import com.renribex.mobile.network.response.checkin.THYResponseEnterFqtv;

public class THYRequestEnterFqtv extends THYBaseRequest<THYResponseEnterFqtv> {

    public THYRequestEnterFqtv(THYRequestModelEnterFqtv requestModel) {
        // The model is stored without a null check.
        this.requestModel = requestModel;
    }

    @Override
    public final Class<THYResponseEnterFqtv> getResponseClass() {
        return THYResponseEnterFqtv.class;
    }

    @Override
    public final String getPath() {
        return "/checkin/enterFQTV.json";
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
