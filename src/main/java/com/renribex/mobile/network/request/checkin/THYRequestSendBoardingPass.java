/*
 * Describes the boarding-pass SMS call. The caller's model goes into the inherited requestModel
 * field, and the reply is read into the plain base response model.
 */
package com.renribex.mobile.network.request.checkin;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelSendBoardingPass;
import com.renribex.mobile.network.response.THYBaseResponseModel;

public class THYRequestSendBoardingPass extends THYBaseRequest<THYBaseResponseModel> {

    public THYRequestSendBoardingPass(THYRequestModelSendBoardingPass requestModel) {
        // The model is stored without a null check.
        this.requestModel = requestModel;
    }

    @Override
    protected final Class<THYBaseResponseModel> getResponseClass() {
        return THYBaseResponseModel.class;
    }

    @Override
    public final String getPath() {
        // getMethod is not overridden here, so the method code comes from THYBaseRequest rather
        // than from this class.
        return "/checkin/boardingPassSms.json";
    }

}
