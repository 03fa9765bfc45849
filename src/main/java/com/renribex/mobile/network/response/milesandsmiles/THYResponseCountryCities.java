/*
 * Response model that pairs a country code with the list of city names returned for that country.
 */
package com.renribex.mobile.network.response.milesandsmiles;

import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.List;

/**
 * Response for country cities
 * 
 */
public class THYResponseCountryCities extends THYBaseResponseModel{
	public String countryCode;
	public List<String> cities;
}
