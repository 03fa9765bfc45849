/*
 * Sends a GET request for cities between a departure and an arrival city, both taken from the
 * model into the query of /cities.json.
 */
package com.renribex.mobile.network.request;

import com.renribex.mobile.network.request.model.THYRequestModelCities;
import com.renribex.mobile.network.response.THYResponseCities;

public class THYRequestCities extends THYBaseRequest<THYResponseCities> {

    private THYRequestModelCities citiesModel;

    public THYRequestCities(THYRequestModelCities citiesModel) {
        this.citiesModel = citiesModel;
    }

    @Override
    protected final Class<THYResponseCities> getResponseClass() {
        return THYResponseCities.class;
    }

    @Override
    public final int getMethod() {
        return Method.GET;
    }

    @Override
    public final String getPath() {
        // Both values are concatenated as they are, so a null field appears as the text "null",
        // for example departureCity=null&arrivalCity=IST.
        return "/cities.json?departureCity=" + citiesModel.departureCity + "&arrivalCity=" + citiesModel.arrivalCity;
    }

}
