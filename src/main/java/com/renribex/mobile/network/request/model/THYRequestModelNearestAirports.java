/*
 * Request model carrying one coordinate as latitude and longitude strings, which are empty by
 * default.
 */
package com.renribex.mobile.network.request.model;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public class THYRequestModelNearestAirports extends MTSBaseRequestModel {

    public String latitude = "";
    public String longitude = "";
}
