/*
 * Request model that picks a departure and a return flight by index, with flags marking either one
 * as a promotion fare.
 */
package com.renribex.mobile.network.request.model;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public class THYRequestModelFare extends MTSBaseRequestModel{

    public boolean isDeparturePromotion = false;
    public boolean isReturnPromotion = false;
    public int departureFlightIndex ;
    public int returnFlightIndex;
}
