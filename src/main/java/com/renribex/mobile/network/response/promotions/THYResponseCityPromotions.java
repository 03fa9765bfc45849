/*
 * Carries the promotions for one departure city, given with its country, as public fields over the
 * base response.
 */
package com.renribex.mobile.network.response.promotions;

import com.renribex.mobile.models.THYPromotion;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public class THYResponseCityPromotions extends THYBaseResponseModel {

    public String departureCountry;
    public String departureCity;
    public ArrayList<THYPromotion> promotions;

}
