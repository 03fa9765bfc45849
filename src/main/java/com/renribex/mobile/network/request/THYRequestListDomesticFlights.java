/*
 * Sends a GET request for available domestic flights. The search criteria in
 * THYRequestModelDomesticFlights are written into the query string of
 * /booking/domesticFlights.json, and the reply is parsed as THYResponseAvailability.
 */
package com.renribex.mobile.network.request;

import com.renribex.mobile.network.request.model.THYRequestModelDomesticFlights;
import com.renribex.mobile.network.response.THYResponseAvailability;

public class THYRequestListDomesticFlights extends THYBaseRequest<THYResponseAvailability> {
    private THYRequestModelDomesticFlights flightsModel;

    public THYRequestListDomesticFlights(THYRequestModelDomesticFlights flightsModel) {
        this.flightsModel = flightsModel;
    }

    @Override
    protected final Class<THYResponseAvailability> getResponseClass() {
        return THYResponseAvailability.class;
    }

    @Override
    public final int getMethod() {
        return Method.GET;
    }

    @Override
    protected final String getPath() {
        // Eleven parameters are sent in fixed order. Unlike the international search, this one
        // also sends studentCount and seniorCount. The model's departurePortCode and
        // arrivalPortCode go out under the names departureAirportCode and arrivalAirportCode.
        return "/booking/domesticFlights.json?cabinType=" + flightsModel.cabinType + "&adultCount=" + flightsModel.adultCount + "&studentCount="
                + flightsModel.studentCount + "&childCount=" + flightsModel.childCount + "&infantCount=" + flightsModel.infantCount + "&seniorCount="
                + flightsModel.seniorCount + "&isOneWay=" + flightsModel.isOneWay + "&departureAirportCode=" + flightsModel.departurePortCode
                + "&arrivalAirportCode=" + flightsModel.arrivalPortCode + "&flightDate=" + flightsModel.flightDate + "&isReturn="
                + flightsModel.isReturn;
    }

}
