package com.renribex.mobile.network.response.milesandsmiles;

import com.renribex.mobile.network.response.THYBaseResponseModel;

/**
 * Response for process selected missing flight.
 * 
 */
public class THYResponseProcessSelectedMissingFlight extends THYBaseResponseModel{
	public String info;
}
