/*
 * Searches award tickets by turning seven model fields into query parameters under /awardTicket.
 * The reply is parsed as THYResponseQueryAwardTickets.
 */
package com.renribex.mobile.network.request.milesandsmiles;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.milesandsmiles.THYRequestModelQueryAwardTickets;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseQueryAwardTickets;

public class THYRequestQueryAwardTickets extends THYBaseRequest<THYResponseQueryAwardTickets> {
    private THYRequestModelQueryAwardTickets model;

    public THYRequestQueryAwardTickets(THYRequestModelQueryAwardTickets model) {
        this.model = model;
    }

    @Override
    protected final Class<THYResponseQueryAwardTickets> getResponseClass() {
        return THYResponseQueryAwardTickets.class;
    }

    @Override
    protected final String getPath() {
        // Parameter names differ from field names: departurePortCode is sent as
        // departureAirportCode and arrivalPortCode as arrivalAirportCode, so renaming either side
        // needs care. A null returnDate is sent as the text null.
        return "/awardTicket/queryAwardTickets.json?"
                + "cabinType=" + model.cabinType
                + "&adultCount=" + model.adultCount
                + "&childCount=" + model.childCount
                + "&departureAirportCode=" + model.departurePortCode
                + "&arrivalAirportCode=" + model.arrivalPortCode
                + "&departureDate=" + model.departureDate
                + "&returnDate=" + model.returnDate;
    }

    @Override
    public final int getRequestType() {
        return 0;
    }
}
