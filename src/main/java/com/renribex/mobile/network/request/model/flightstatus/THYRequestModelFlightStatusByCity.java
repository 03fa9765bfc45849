/*
 * Holds the date and the departure and arrival city codes for a flight-status query between two
 * cities.
 */
package com.renribex.mobile.network.request.model.flightstatus;

import com.lorberix.android.network.models.MTSBaseRequestModel;

public class THYRequestModelFlightStatusByCity extends MTSBaseRequestModel {

    public String date;

    public String departureCityCode;

    public String arrivalCityCode;
}
