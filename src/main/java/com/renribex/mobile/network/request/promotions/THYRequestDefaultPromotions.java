package com.renribex.mobile.network.request.promotions;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.promotions.THYRequestModelDefaultPromotions;
import com.renribex.mobile.network.response.promotions.THYResponseDefaultPromotions;

/**
 * The query is concatenated from the model's public fields every time the path is built.
 */
public class THYRequestDefaultPromotions extends THYBaseRequest<THYResponseDefaultPromotions> {
    private THYRequestModelDefaultPromotions model;

    public THYRequestDefaultPromotions(THYRequestModelDefaultPromotions model) {
        this.model = model;
    }

    @Override
    protected final Class<THYResponseDefaultPromotions> getResponseClass() {
        return THYResponseDefaultPromotions.class;
    }

    @Override
    protected final String getPath() {
        // Unset fields appear literally as "null", for example "countryCode=null".
        return "/promotions/default.json" + "?countryCode=" + model.countryCode + "&countryName=" + model.countryName + "&cityName=" + model.cityName;
    }

    @Override
    public final int getMethod() {
        return 0;
    }
}
