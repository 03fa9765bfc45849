/*
 * Fetches, with no inputs, the data parsed as THYResponseNewMemberData from a fixed path. Unlike
 * the newMember request, it sends no model and uses type 0.
 */
package com.renribex.mobile.network.request.milesandsmiles;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseNewMemberData;

public class THYRequestNewMemberData extends THYBaseRequest<THYResponseNewMemberData>
{
	@Override
	protected final Class<THYResponseNewMemberData> getResponseClass()
	{
		return THYResponseNewMemberData.class;
	}

	@Override
	protected final String getPath()
	{
		return "/milesAndSmiles/newMemberData.json";
	}

	@Override
	public final int getRequestType()
	{
		return 0;
	}
}
