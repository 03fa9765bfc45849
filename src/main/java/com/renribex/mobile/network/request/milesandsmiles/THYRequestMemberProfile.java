/*
 * Fetches the member profile from a fixed path without sending any parameters of its own, and
 * parses the reply as THYResponseMemberProfile.
 */
package com.renribex.mobile.network.request.milesandsmiles;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseMemberProfile;

public class THYRequestMemberProfile extends THYBaseRequest<THYResponseMemberProfile>
{
	@Override
	protected final Class<THYResponseMemberProfile> getResponseClass()
	{
		return THYResponseMemberProfile.class;
	}

	@Override
	protected final String getPath()
	{
		return "/milesAndSmiles/memberProfile.json";
	}

	@Override
	public final int getRequestType()
	{
		return 0;
	}
}
