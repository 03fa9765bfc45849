/*
 * Requests promotions for one city, passing the city name as the only query parameter. The reply
 * is parsed as THYResponseCityPromotions.
 */
package com.renribex.mobile.network.request.promotions;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.promotions.THYRequestModelCityPromotions;
import com.renribex.mobile.network.response.promotions.THYResponseCityPromotions;

public class THYRequestCityPromotions extends THYBaseRequest<THYResponseCityPromotions> {

    /**
     * The name is read once at construction, and the model object is not kept.
     */
    public THYRequestCityPromotions(THYRequestModelCityPromotions requestModelCityPromotions) {
        addQueryParam("cityName", requestModelCityPromotions.getCityName());
    }

    @Override
    protected final Class<THYResponseCityPromotions> getResponseClass() {
        return THYResponseCityPromotions.class;
    }

    @Override
    protected final String getPath() {
        return "/promotions/city.json";
    }

    @Override
    public final int getMethod() {
        return 0;
    }
}
