/*
 * Response model that carries nationalities as a list of string key-value pairs on top of the base
 * fields.
 */
package com.renribex.mobile.network.response.milesandsmiles;

import com.renribex.mobile.models.THYStringKeyStringValuePair;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

/**
 * Response for nationalities.
 * 
 */
public class THYResponseNationalities extends THYBaseResponseModel {
	public ArrayList<THYStringKeyStringValuePair> nationalities;
}
