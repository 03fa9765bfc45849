/*
 * Describes the boarding-pass generation call. The caller's model goes into the inherited
 * requestModel field, and the reply is typed as the generate-boarding-passes response under method
 * code 1.
 */
package com.renribex.mobile.network.request.checkin;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelGenerateBoardingPasses;
import com.renribex.mobile.network.response.checkin.THYResponseGenerateBoardingPasses;

public class THYRequestGenerateBoardingPasses extends THYBaseRequest<THYResponseGenerateBoardingPasses> {

    public THYRequestGenerateBoardingPasses(THYRequestModelGenerateBoardingPasses requestModel) {
        // The model is stored without a null check.
        this.requestModel = requestModel;
    }

    @Override
    public final Class<THYResponseGenerateBoardingPasses> getResponseClass() {
        return THYResponseGenerateBoardingPasses.class;
    }

    @Override
    public final String getPath() {
        return "/checkin/boardingPasses.json";
    }

    @Override
    public final int getMethod() {
        return 1;
    }
}
