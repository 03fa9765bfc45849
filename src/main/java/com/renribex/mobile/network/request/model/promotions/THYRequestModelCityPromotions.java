/*
 * Carries one city name for a promotions lookup on top of the shared base request model. The name
 * is fixed at construction and can only be read through getCityName.
 */
package com.renribex.mobile.network.request.model.promotions;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public class THYRequestModelCityPromotions extends MTSBaseRequestModel {

    private final String cityName;

    public THYRequestModelCityPromotions(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }
}
