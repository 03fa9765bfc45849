/*
 * Sends a GET request for sunset and sunrise data, with latitude, longitude and time zone from the
 * model in the query of /sunsetSunrise.json. The reply is parsed into THYResponseSunsetSunrise.
 */
package com.renribex.mobile.network.request;

import com.renribex.mobile.network.request.model.THYRequestModelSunsetSunrise;
import com.renribex.mobile.network.response.THYResponseSunsetSunrise;

public class THYRequestSunsetSunrise extends THYBaseRequest<THYResponseSunsetSunrise> {

    private THYRequestModelSunsetSunrise sunsetSunriseModel;

    public THYRequestSunsetSunrise(THYRequestModelSunsetSunrise sunsetSunriseModel) {
        this.sunsetSunriseModel = sunsetSunriseModel;
    }

    @Override
    public final Class<THYResponseSunsetSunrise> getResponseClass() {
        return THYResponseSunsetSunrise.class;
    }

    @Override
    public final int getMethod() {
        return Method.GET;
    }

    @Override
    public final String getPath() {
        // The three values are concatenated with default string conversion and in this order. A
        // null field appears as "null", for example timeZone=null.
        return "/sunsetSunrise.json?latitude=" + sunsetSunriseModel.latitude + "&longitude=" + sunsetSunriseModel.longitude + "&timeZone="
                + sunsetSunriseModel.timeZone;
    }

}
