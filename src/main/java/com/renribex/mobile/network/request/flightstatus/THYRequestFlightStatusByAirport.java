/*
 * Wraps a flight-status-by-airport query. The caller's model is held until getPath reads its five
 * fields into the query string. The reply is parsed as THYResponseFlightStatusFlights, the same
 * type the by-city request uses.
 */
package com.renribex.mobile.network.request.flightstatus;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.flightstatus.THYRequestModelFlightStatusByAirport;
import com.renribex.mobile.network.response.flightstatus.THYResponseFlightStatusFlights;

public class THYRequestFlightStatusByAirport extends THYBaseRequest<THYResponseFlightStatusFlights> {
    private THYRequestModelFlightStatusByAirport model;

    public THYRequestFlightStatusByAirport(THYRequestModelFlightStatusByAirport model) {
        this.model = model;
    }

    @Override
    public final Class<THYResponseFlightStatusFlights> getResponseClass() {
        return THYResponseFlightStatusFlights.class;
    }

    @Override
    public final String getPath() {
        // Fields are joined as-is by string concatenation, so a null field appears as the text
        // null. A null model throws only here, not in the constructor.
        return "/flightStatus/byAirport.json?"
                + "departure=" + model.departure
                + "&airportCode=" + model.airportCode
                + "&date=" + model.date
                + "&startTime=" + model.startTime
                + "&endTime=" + model.endTime;
    }

    @Override
    public final int getRequestType() {
        return 0;
    }
}
