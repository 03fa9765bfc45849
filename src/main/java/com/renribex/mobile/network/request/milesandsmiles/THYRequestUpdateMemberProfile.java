/*
 * Sends profile changes held in the inherited requestModel field to a fixed path. The reply is
 * parsed as THYResponseUpdateMemberProfile, the type also used by the PIN change and profile
 * completion requests.
 */
package com.renribex.mobile.network.request.milesandsmiles;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.THYRequestModelUpdateMemberProfile;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseUpdateMemberProfile;

public class THYRequestUpdateMemberProfile extends THYBaseRequest<THYResponseUpdateMemberProfile>
{
	public THYRequestUpdateMemberProfile(THYRequestModelUpdateMemberProfile requestModel)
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
		return "/milesAndSmiles/updateProfile.json";
	}

	@Override
	public final int getRequestType()
	{
		// Type 2, which only these three requests share.
		return 2;
	}
}
