/*
 * Wraps a flight-status-by-city query whose model supplies the departure city, arrival city and
 * date. The reply shares THYResponseFlightStatusFlights with the by-airport request.
 */
package com.renribex.mobile.network.request.flightstatus;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.flightstatus.THYRequestModelFlightStatusByCity;
import com.renribex.mobile.network.response.flightstatus.THYResponseFlightStatusFlights;

public class THYRequestFlightStatusByCity extends THYBaseRequest<THYResponseFlightStatusFlights> {
    private THYRequestModelFlightStatusByCity model;

    public THYRequestFlightStatusByCity(THYRequestModelFlightStatusByCity model) {
        this.model = model;
    }

    @Override
    public final Class<THYResponseFlightStatusFlights> getResponseClass() {
        return THYResponseFlightStatusFlights.class;
    }

    @Override
    public final String getPath() {
        // Values go in unchanged: a departure of AAA and an arrival of BBB give
        // byCity.json?departureCityCode=AAA&arrivalCityCode=BBB&date= followed by the date field.
        return "/flightStatus/byCity.json?"
                + "departureCityCode=" + model.departureCityCode
                + "&arrivalCityCode=" + model.arrivalCityCode
                + "&date=" + model.date;
    }

    @Override
    public final int getRequestType() {
        return 0;
    }
}
