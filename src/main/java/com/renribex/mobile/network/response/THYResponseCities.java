/*
 * City lookup response holding separate lists of departure and arrival cities.
 */
package com.renribex.mobile.network.response;

import com.renribex.mobile.models.THYCity;

import java.util.ArrayList;

public class THYResponseCities extends THYBaseResponseModel {
    public ArrayList<THYCity> departureCities;
    public ArrayList<THYCity> arrivalCities;
}
