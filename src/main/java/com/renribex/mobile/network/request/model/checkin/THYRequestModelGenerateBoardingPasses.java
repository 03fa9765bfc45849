/*
 * Request body listing flight and passenger index groups, plus one isDeparture flag for the whole
 * request.
 */
package com.renribex.mobile.network.request.model.checkin;

import com.lorberix.android.network.models.MTSBaseRequestModel;

import java.util.ArrayList;

public class THYRequestModelGenerateBoardingPasses extends MTSBaseRequestModel {
    public ArrayList<ModelBoadingPassFlights> boardingPassFlights;
    public boolean isDeparture;
}
