/*
 * Flight list response holding flights, their date, route and cabin type, and a businessToEconomy
 * flag, all as public fields.
 */
package com.renribex.mobile.network.response;

import com.renribex.mobile.models.THYFlightListItemModel;

import java.util.ArrayList;

public class THYResponseListInternationalFlights extends THYBaseResponseModel {

    public ArrayList<THYFlightListItemModel> flights;
    public String flightDate;
    public String route;
    public String cabinType;
    public boolean businessToEconomy;
}
