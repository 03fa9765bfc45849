/*
 * Holds a lost-baggage lookup result: the flight info, the owner and the baggage items, kept in
 * public fields that Gson fills by matching JSON keys to field names.
 */
package com.renribex.mobile.network.response.baggage;

import com.renribex.mobile.models.THYBaggage;
import com.renribex.mobile.models.THYBaggageOwner;
import com.renribex.mobile.models.THYFlightInfo;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

public class THYResponseLostBaggage extends THYBaseResponseModel {
    public THYFlightInfo flightInfo;
    public THYBaggageOwner owner;
    public ArrayList<THYBaggage> baggageInfo;
}
