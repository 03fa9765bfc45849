/*
 * Holds the date and flight number for a flight-status query by a single flight.
 */
package com.renribex.mobile.network.request.model.flightstatus;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public class THYRequestModelFlightStatusByFlightNumber extends MTSBaseRequestModel {

    public String date;

    public String flightNo;
}
