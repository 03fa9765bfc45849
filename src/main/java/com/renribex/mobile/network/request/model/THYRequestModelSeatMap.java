/*
 * Request model holding a list of THYSeatMapRequestFlightInfo entries; the list is null until
 * assigned.
 */
package com.renribex.mobile.network.request.model;

import com.lorberix.android.network.models.MTSBaseRequestModel;

import java.util.ArrayList;

public class THYRequestModelSeatMap extends MTSBaseRequestModel {
    public ArrayList<THYSeatMapRequestFlightInfo> flights;
}
