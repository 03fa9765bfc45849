/*
 * Carries every promotion along with a list of city names and an index into that list for the
 * selected city.
 */
package com.renribex.mobile.network.response.promotions;

import com.renribex.mobile.models.THYPromotion;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public class THYResponseAllPromotions extends THYBaseResponseModel {

    public ArrayList<String> cities;
    public ArrayList<THYPromotion> promotions;
    public int selectedCityIndex;

}
