/*
 * Describes the send-info call during check-in. The caller's model goes into the inherited
 * requestModel field, and the path, method code 1 and response type are fixed.
 */
package com.renribex.mobile.network.request.checkin;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelSendInfo;
import com.renribex.mobile.network.response.checkin.THYResponseSendInfo;

public class THYRequestSendInfo extends THYBaseRequest<THYResponseSendInfo> {

    public THYRequestSendInfo(THYRequestModelSendInfo requestModel) {
        // The model is stored as given, with no null check.
        this.requestModel = requestModel;
    }

    @Override
    public final Class<THYResponseSendInfo> getResponseClass() {
        return THYResponseSendInfo.class;
    }

    @Override
    public final String getPath() {
        return "/checkin/sendInfo.json";
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
