/*
 * Requests all promotions for a location by passing country code, country name and city name as
 * query parameters. The reply is parsed as THYResponseAllPromotions.
 */
package com.renribex.mobile.network.request.promotions;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.promotions.THYRequestModelAllPromotions;
import com.renribex.mobile.network.response.promotions.THYResponseAllPromotions;

public class THYRequestAllPromotions extends THYBaseRequest<THYResponseAllPromotions> {

    /**
     * All three values are read from the model once, in this order, and the model is not stored.
     * The default-promotions request sends the same three names by building the path instead.
     */
    public THYRequestAllPromotions(THYRequestModelAllPromotions requestModelAllPromotions) {
        addQueryParam("countryCode", requestModelAllPromotions.getCountryCode());
        addQueryParam("countryName", requestModelAllPromotions.getCountryName());
        addQueryParam("cityName", requestModelAllPromotions.getCityName());
    }

    @Override
    protected final Class<THYResponseAllPromotions> getResponseClass() {
        return THYResponseAllPromotions.class;
    }

    @Override
    protected final String getPath() {
        return "/promotions/all.json";
    }

    @Override
    public final int getMethod() {
        return 0;
    }
}
