/*
 * Picks a flight and a passenger by index, defaulting to 0 and 0, with isDeparture true.
 */
package com.renribex.mobile.network.request.model.checkin;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public class THYRequestModelBoardingPass extends MTSBaseRequestModel {
    public int flightIndex = 0;
    public int passengerIndex = 0;
    public boolean isDeparture = true;
}
