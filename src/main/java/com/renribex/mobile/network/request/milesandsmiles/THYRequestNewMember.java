/*
 * Submits the new member model held in the inherited requestModel field to a fixed path and parses
 * the reply as THYResponseNewMember.
 */
package com.renribex.mobile.network.request.milesandsmiles;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.milesandsmiles.THYRequestModelNewMember;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseNewMember;

public class THYRequestNewMember extends THYBaseRequest<THYResponseNewMember>
{
	public THYRequestNewMember(THYRequestModelNewMember requestModel)
	{
		this.requestModel = requestModel;
	}

	@Override
	protected final Class<THYResponseNewMember> getResponseClass()
	{
		return THYResponseNewMember.class;
	}

	@Override
	protected final String getPath()
	{
		return "/milesAndSmiles/newMember.json";
	}

	@Override
	public final int getRequestType()
	{
		// Type 1 matches the other model-carrying requests, except the type 2 profile and PIN
		// changes.
		return 1;
	}
}
