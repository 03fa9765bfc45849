/*
 * Sends a GET request for available international flights. The search criteria in
 * THYRequestModelInternationalFlights are written into the query string of
 * /booking/internationalFlights.json, and the reply is parsed into
 * THYResponseListInternationalFlights.
 */
package com.renribex.mobile.network.request;

import com.renribex.mobile.network.request.model.THYRequestModelInternationalFlights;
import com.renribex.mobile.network.response.THYResponseListInternationalFlights;

public class THYRequestListInternationalFlights extends THYBaseRequest<THYResponseListInternationalFlights> {
    private THYRequestModelInternationalFlights flightsModel;

    public THYRequestListInternationalFlights(THYRequestModelInternationalFlights flightsModel) {
        this.flightsModel = flightsModel;
    }

    @Override
    protected final Class<THYResponseListInternationalFlights> getResponseClass() {
        return THYResponseListInternationalFlights.class;
    }

    @Override
    public final int getMethod() {
        return Method.GET;
    }

    @Override
    protected final String getPath() {
        // Nine parameters are sent: cabinType, the adult, child and infant counts, isOneWay, the
        // two airport codes, flightDate and isReturn. There is no student or senior count, and the
        // port-code fields are renamed to airport codes as in the domestic search.
        return "/booking/internationalFlights.json?cabinType=" + flightsModel.cabinType + "&adultCount=" + flightsModel.adultCount + "&childCount="
                + flightsModel.childCount + "&infantCount=" + flightsModel.infantCount + "&isOneWay=" + flightsModel.isOneWay
                + "&departureAirportCode=" + flightsModel.departurePortCode + "&arrivalAirportCode=" + flightsModel.arrivalPortCode + "&flightDate="
                + flightsModel.flightDate + "&isReturn=" + flightsModel.isReturn;
    }

}
