/*
 * Request model giving a longitude, a latitude and a time zone as strings, all null until set.
 */
package com.renribex.mobile.network.request.model;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public class THYRequestModelSunsetSunrise extends MTSBaseRequestModel {

    public String longitude;
    public String latitude;
    public String timeZone;
}
