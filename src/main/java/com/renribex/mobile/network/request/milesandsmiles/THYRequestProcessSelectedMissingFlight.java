/*
 * Sends the model for a selected missing flight through the inherited requestModel field to a
 * fixed path and parses the reply as THYResponseProcessSelectedMissingFlight.
 */
package com.renribex.mobile.network.request.milesandsmiles;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.milesandsmiles.THYRequestModelProcessSelectedMissingFlight;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseProcessSelectedMissingFlight;

public class THYRequestProcessSelectedMissingFlight extends THYBaseRequest<THYResponseProcessSelectedMissingFlight>
{

    /**
     * The model is stored as given, null included, in the inherited field. This class never reads
     * it back.
     */
    public THYRequestProcessSelectedMissingFlight(THYRequestModelProcessSelectedMissingFlight requestModel)
    {
        this.requestModel = requestModel;
    }

    @Override
    protected final Class<THYResponseProcessSelectedMissingFlight> getResponseClass()
    {
        return THYResponseProcessSelectedMissingFlight.class;
    }

    @Override
    protected final String getPath()
    {
        return "/milesAndSmiles/selectedMissingFlight.json";
    }

    @Override
    public final int getRequestType()
    {
        return 1;
    }
}
