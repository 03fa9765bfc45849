/*
 * Bridges the network response callback to the route search fragment. The untyped response is cast
 * to the flight status flights type, so any other type throws ClassCastException, and is then
 * handed to the fragment's handleResponse.
 */
package com.renribex.mobile.ui.fragments;

import com.lorberix.android.network.requests.MTSBaseRequest;
import com.renribex.mobile.network.response.flightstatus.THYResponseFlightStatusFlights;

class FlightStatusRouteResponseListener
        implements MTSBaseRequest.MTSResponseListener
{
    private FragTHYFlightStatusRoute _flightstatusrouteInstance;

    FlightStatusRouteResponseListener(FragTHYFlightStatusRoute fragment)
    {
        _flightstatusrouteInstance = fragment;
    }

    @Override
    public final void onResponse(Object response)
    {
        THYResponseFlightStatusFlights flights = (THYResponseFlightStatusFlights) response;
        _flightstatusrouteInstance.handleResponse(flights);
    }
}
