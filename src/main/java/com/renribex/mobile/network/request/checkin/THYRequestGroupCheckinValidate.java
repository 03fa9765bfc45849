/*
 * Describes the group check-in validation call. The caller's model goes into the inherited
 * requestModel field, and the path, method code 1 and response type are fixed.
 */
package com.renribex.mobile.network.request.checkin;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelGroupCheckinValidate;
import com.renribex.mobile.network.response.checkin.THYResponseGroupCheckinValidate;

/**
 * Declared final, so this path and response pairing cannot be overridden by a subclass.
 */
public final class THYRequestGroupCheckinValidate extends THYBaseRequest<THYResponseGroupCheckinValidate> {

    public THYRequestGroupCheckinValidate(THYRequestModelGroupCheckinValidate requestModel) {
        // The model is stored as given, with no null check.
        this.requestModel = requestModel;
    }

    @Override
    protected final Class<THYResponseGroupCheckinValidate> getResponseClass() {
        return THYResponseGroupCheckinValidate.class;
    }

    @Override
    public final String getPath() {
        return "/checkin/validateGroupPnr.json";
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
