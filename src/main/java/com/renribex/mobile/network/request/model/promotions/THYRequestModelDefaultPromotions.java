/*
 * Three public, mutable location fields that stay null until set. THYRequestDefaultPromotions
 * sends any null field as an empty value.
 */
package com.renribex.mobile.network.request.model.promotions;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public class THYRequestModelDefaultPromotions extends MTSBaseRequestModel {
    public String countryCode;
    public String countryName;
    public String cityName;

}
