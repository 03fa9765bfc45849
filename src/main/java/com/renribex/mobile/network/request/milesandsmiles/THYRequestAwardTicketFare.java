/*
 * Asks for the fare of an award ticket choice, identified only by the departure and return flight
 * indexes taken from the model. The reply is parsed as THYResponseAwardTicketFare.
 */
package com.renribex.mobile.network.request.milesandsmiles;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.THYRequestModelFare;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseAwardTicketFare;

public class THYRequestAwardTicketFare extends THYBaseRequest<THYResponseAwardTicketFare>
{
    private THYRequestModelFare model;

    public THYRequestAwardTicketFare(THYRequestModelFare model)
    {
        this.model = model;
    }

    @Override
    protected final Class<THYResponseAwardTicketFare> getResponseClass()
    {
        return THYResponseAwardTicketFare.class;
    }

    @Override
    protected final String getPath()
    {
        // The path lives under /awardTicket rather than /milesAndSmiles. Indexes 0 and 1 yield
        // departureFlightIndex=0&returnFlightIndex=1.
        return "/awardTicket/awardTicketFare.json?"
                + "departureFlightIndex=" + model.departureFlightIndex
                + "&returnFlightIndex=" + model.returnFlightIndex;
    }

    @Override
    public final int getRequestType()
    {
        return 0;
    }
}
