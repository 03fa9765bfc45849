/*
 * Sends a PIN change by handing the model to the inherited requestModel field instead of the path.
 * The reply uses the same THYResponseUpdateMemberProfile type as the profile update and completion
 * requests.
 */
package com.renribex.mobile.network.request.milesandsmiles;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.THYRequestModelChangePinCode;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseUpdateMemberProfile;

public class THYRequestChangePinCode extends THYBaseRequest<THYResponseUpdateMemberProfile>
{

    public THYRequestChangePinCode(THYRequestModelChangePinCode requestModel)
    {
        this.requestModel = requestModel;
    }

    @Override
    protected final Class<THYResponseUpdateMemberProfile> getResponseClass()
    {
        return THYResponseUpdateMemberProfile.class;
    }

    @Override
    protected final String getPath()
    {
        return "/milesAndSmiles/pinChange.json";
    }

    @Override
    public final int getRequestType()
    {
        // Type 2, which among these requests is shared only with the profile update and profile
        // completion requests.
        return 2;
    }
}
