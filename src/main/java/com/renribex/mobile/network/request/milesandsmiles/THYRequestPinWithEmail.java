/*
 * Sends the pinWithEmail model through the inherited requestModel field to a fixed path. The reply
 * is the THYResponseInfo type, also used by the pinWithQuestion request and the security question
 * lookup.
 */
package com.renribex.mobile.network.request.milesandsmiles;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.milesandsmiles.THYRequestModelPinWithEmail;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseInfo;

public class THYRequestPinWithEmail extends THYBaseRequest<THYResponseInfo>
{
	public THYRequestPinWithEmail(THYRequestModelPinWithEmail requestModel)
	{
		this.requestModel = requestModel;
	}

	@Override
	protected final Class<THYResponseInfo> getResponseClass()
	{
		return THYResponseInfo.class;
	}

	@Override
	protected final String getPath()
	{
		return "/milesAndSmiles/pinWithEmail.json";
	}

	@Override
	public final int getRequestType()
	{
		return 1;
	}
}
