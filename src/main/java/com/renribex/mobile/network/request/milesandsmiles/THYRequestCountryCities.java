/*
 * Looks up the cities of one country by appending the model's countryCode as the only query
 * parameter. The reply is parsed as THYResponseCountryCities.
 */
package com.renribex.mobile.network.request.milesandsmiles;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.milesandsmiles.THYRequestModelCountryCities;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseCountryCities;

public class THYRequestCountryCities extends THYBaseRequest<THYResponseCountryCities> {
    private THYRequestModelCountryCities model;

    public THYRequestCountryCities(THYRequestModelCountryCities model) {
        this.model = model;
    }

    @Override
    protected final Class<THYResponseCountryCities> getResponseClass() {
        return THYResponseCountryCities.class;
    }

    @Override
    public final String getPath() {
        // getPath is public here, though most requests in this package keep it protected. A
        // country code of XX gives countryCities.json?countryCode=XX.
        return "/milesAndSmiles/countryCities.json?countryCode=" + model.countryCode;
    }

    @Override
    public final int getRequestType() {
        return 0;
    }
}
