/*
 * Response model for an award ticket search. It carries the cabin type, the routes and dates for
 * each direction, the miles totals and the candidate flights for the outbound and return legs.
 */
package com.renribex.mobile.network.response.milesandsmiles;

import com.renribex.mobile.models.THYFlightListItemModel;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

/**
 * Response for query award tickets.
 *
 */
public class THYResponseQueryAwardTickets extends THYBaseResponseModel {
    public String cabinType;
    public String departureRoute;
    public String returnRoute;
    public String departureDate;
    public String returnDate;
    /**
     * Mileage figures are longs here, while THYResponseMilesStatus keeps miles as ints, so
     * converting between the two may need a cast.
     */
    public long milesRequired;
    public long totalMiles;
    public ArrayList<THYFlightListItemModel> departureFlights;
	public ArrayList<THYFlightListItemModel> returnFlights;
}
