/*
 * Reports a missing flight by putting the model in the inherited requestModel field and sending it
 * to a fixed path. The reply is THYResponseProcessMissingFlight.
 */
package com.renribex.mobile.network.request.milesandsmiles;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.milesandsmiles.THYRequestModelProcessMissingFlight;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseProcessMissingFlight;

public class THYRequestProcessMissingFlight extends THYBaseRequest<THYResponseProcessMissingFlight>
{

    public THYRequestProcessMissingFlight(THYRequestModelProcessMissingFlight requestModel)
    {
        this.requestModel = requestModel;
    }

    @Override
    protected final Class<THYResponseProcessMissingFlight> getResponseClass()
    {
        return THYResponseProcessMissingFlight.class;
    }

    @Override
    protected final String getPath()
    {
        // selectedMissingFlight.json belongs to a separate request with its own model and response
        // type. Both requests use type 1.
        return "/milesAndSmiles/missingFlight.json";
    }

    @Override
    public final int getRequestType()
    {
        return 1;
    }
}
