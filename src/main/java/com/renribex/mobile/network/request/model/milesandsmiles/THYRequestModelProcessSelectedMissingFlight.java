/*
 * Carries one int index for the selected missing flight, which stays 0 if it is never assigned.
 */
package com.renribex.mobile.network.request.model.milesandsmiles;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public class THYRequestModelProcessSelectedMissingFlight extends MTSBaseRequestModel {

    public int selectedFlightIndex;
}
