/*
 * Public fields carrying the date, a departure flag, an airport code and a start and end time for
 * a flight-status query by airport.
 */
package com.renribex.mobile.network.request.model.flightstatus;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public class THYRequestModelFlightStatusByAirport extends MTSBaseRequestModel {

    public String date;

    public boolean departure;

    public String airportCode;

    public String startTime;

    public String endTime;
}
