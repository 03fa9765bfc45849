/*
 * Fetches one boarding pass by putting the flight index, passenger index and departure flag
 * straight into the path, with method code 0. The inherited requestModel is not set.
 */
package com.renribex.mobile.network.request.checkin;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.checkin.THYRequestModelBoardingPass;
import com.renribex.mobile.network.response.checkin.THYResponseViewBoardingPass;

public class ThyRequestViewBoardingPass extends THYBaseRequest<THYResponseViewBoardingPass> {

    /**
     * This model is kept in its own private field, separate from the inherited requestModel, and
     * only getPath reads it.
     */
    private THYRequestModelBoardingPass boardingPassModel;

    public ThyRequestViewBoardingPass(THYRequestModelBoardingPass boardingPassModel) {
        // There is no null check, so a null model fails only later, when getPath is called.
        this.boardingPassModel = boardingPassModel;
    }

    @Override
    protected final Class<THYResponseViewBoardingPass> getResponseClass() {
        return THYResponseViewBoardingPass.class;
    }

    @Override
    public final String getPath() {
        // The values are concatenated without encoding. For example, flightIndex 0, passengerIndex
        // 2 and isDeparture true give
        // "/checkin/boardingPass.json?flightIndex=0&passengerIndex=2&isDeparture=true".
        return "/checkin/boardingPass.json?flightIndex=" + boardingPassModel.flightIndex +
                "&passengerIndex=" + boardingPassModel.passengerIndex + "&isDeparture=" + boardingPassModel.isDeparture;
    }

    @Override
    public final int getMethod() {
        return 0;
    }

}
