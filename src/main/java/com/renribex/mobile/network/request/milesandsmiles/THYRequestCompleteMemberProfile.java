/*
 * Submits the data needed to complete a member profile to a fixed path, passing it through the
 * inherited requestModel field. The reply is read as THYResponseUpdateMemberProfile.
 */
package com.renribex.mobile.network.request.milesandsmiles;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.milesandsmiles.THYRequestModelMemberProfileToComplete;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseUpdateMemberProfile;

public class THYRequestCompleteMemberProfile extends THYBaseRequest<THYResponseUpdateMemberProfile>
{

    /**
     * The model is kept only in the inherited field, so this class never reads it itself and does
     * no checking on it.
     */
    public THYRequestCompleteMemberProfile(THYRequestModelMemberProfileToComplete requestModel)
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
        return "/milesAndSmiles/completeProfile.json";
    }

    @Override
    public final int getRequestType()
    {
        return 2;
    }
}
