/*
 * Request descriptor for the airport list path, parsed into THYResponseAirportsList. Its query is
 * built from the departure city, arrival city and query type of the model given to the
 * constructor.
 */
package com.renribex.mobile.network.request;

import com.renribex.mobile.network.request.model.THYRequestModelAirports;
import com.renribex.mobile.network.response.THYResponseAirportsList;

public class THYRequestAllAirports extends THYBaseRequest<THYResponseAirportsList>
{

    private THYRequestModelAirports requestModel;

    public THYRequestAllAirports(THYRequestModelAirports requestModel)
    {

        this.requestModel = requestModel;
    }

    @Override
    public final Class<THYResponseAirportsList> getResponseClass()
    {
        return THYResponseAirportsList.class;
    }

    @Override
    public final String getPath()
    {
        // Values are appended as they are, e.g. X, Y and Z give
        // "/airports/all.json?departureCity=X&arrivalCity=Y&queryType=Z". requestModel must be
        // non-null by the time this runs.
        return "/airports/all.json?departureCity=" + requestModel.departureCity + "&arrivalCity="
                + requestModel.arrivalCity + "&queryType=" + requestModel.queryType;
    }

    @Override
    public final int getMethod()
    {
        return 0;
    }

    @Override
    public final String getUrl()
    {
        return getBaseUrl() + getPath();
    }
}
