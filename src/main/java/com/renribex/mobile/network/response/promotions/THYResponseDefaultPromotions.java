/*
 * Has the same departure country, city and promotion fields as the city promotions reply, under a
 * separate type.
 */
package com.renribex.mobile.network.response.promotions;

import com.renribex.mobile.models.THYPromotion;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public class THYResponseDefaultPromotions extends THYBaseResponseModel {

  public String departureCountry;
  public String departureCity;
  public ArrayList<THYPromotion> promotions;
}
