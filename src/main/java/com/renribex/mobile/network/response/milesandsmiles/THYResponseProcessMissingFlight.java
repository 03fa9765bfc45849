/*
 * Response model for a missing-flight request that holds a flag, candidate flight details and an
 * info string.
 */
package com.renribex.mobile.network.response.milesandsmiles;

import com.renribex.mobile.models.THYFlightDetails;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

/**
 * Response for process missing flight.
 * 
 */
public class THYResponseProcessMissingFlight extends THYBaseResponseModel {
	/**
	 * When set, the flights list holds the candidates to pick from; otherwise info carries the
	 * message to show.
	 */
	public boolean selectFlight;
	public ArrayList<THYFlightDetails> flights;
	public String info;
}
