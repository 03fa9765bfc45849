package com.renribex.mobile.network.response.flightstatus;

import com.renribex.mobile.models.THYFlightStatus;
import com.renribex.mobile.network.response.THYBaseResponseModel;

import java.util.ArrayList;

/**
 * Flights found by a route or airport status search, with the date they were searched for.
 */
public class THYResponseFlightStatusFlights extends THYBaseResponseModel {
    public String date;
    /**
     * flights has no initializer and stays null, not empty, unless it is set.
     */
    public ArrayList<THYFlightStatus> flights;
}
