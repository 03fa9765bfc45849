/*
 * Pairs a flight index with a list of passenger indexes.
 */
package com.renribex.mobile.network.request.model.checkin;

import java.util.ArrayList;

public class ModelBoadingPassFlights {
    public int flightIndex;
    public ArrayList<Integer> passengerIndexes;
}
