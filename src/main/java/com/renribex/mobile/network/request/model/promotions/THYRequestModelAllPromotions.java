/*
 * Holds the country code, country name and city name given to the constructor for the
 * all-promotions request. There are no setters, so the values cannot change after the object is
 * built. They are read back only through the getters.
 */
package com.renribex.mobile.network.request.model.promotions;

import com.lorberix.android.network.models.MTSBaseRequestModel;

/**
 * Location filter of the all-promotions request; empty values mean no filter.
 */
public class THYRequestModelAllPromotions extends MTSBaseRequestModel {
    private String countryCode;
    private String countryName;
    private String cityName;

    /**
     * Values are stored as passed, empty or null ones included; no check or trimming happens here.
     */
    public THYRequestModelAllPromotions(String countryCode, String countryName, String cityName) {
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.cityName = cityName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCityName() {
        return cityName;
    }
}
