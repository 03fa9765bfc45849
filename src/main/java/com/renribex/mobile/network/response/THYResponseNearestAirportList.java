/*
 * Response with a single list of THYPort entries named nearestAirports.
 */
package com.renribex.mobile.network.response;

import com.renribex.mobile.models.THYPort;

import java.util.ArrayList;

public class THYResponseNearestAirportList extends THYBaseResponseModel {
    public ArrayList<THYPort> nearestAirports;
}
