/*
 * Describes the check-in call. The caller's model goes into the inherited requestModel field, and
 * the path, method code 1 and response type are fixed.
 */
package com.renribex.mobile.network.request.checkin;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelDoCheckin;
import com.renribex.mobile.network.response.checkin.THYResponseDoCheckIn;

public class THYRequestDoCheckin extends THYBaseRequest<THYResponseDoCheckIn> {

    public THYRequestDoCheckin(THYRequestModelDoCheckin requestModel) {
        // The model is stored as given, with no null check.
        this.requestModel = requestModel;
    }

    @Override
    public final Class<THYResponseDoCheckIn> getResponseClass() {
        return THYResponseDoCheckIn.class;
    }

    @Override
    public final String getPath() {
        return "/checkin/doCheckIn.json";
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
