/*
 * Response model that carries one free-text info string on top of the base response fields.
 */
package com.renribex.mobile.network.response.milesandsmiles;

import com.renribex.mobile.network.response.THYBaseResponseModel;

/**
 * Generic information response.
 * 
 */
public class THYResponseInfo extends THYBaseResponseModel {
	public String info;	
}
