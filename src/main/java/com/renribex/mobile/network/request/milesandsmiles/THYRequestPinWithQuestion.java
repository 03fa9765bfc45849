/*
 * Sends the pinWithQuestion model through the inherited requestModel field to a fixed path. It
 * shares THYResponseInfo with the email-based variant and the security question lookup, which uses
 * type 0 and a memberId query instead.
 */
package com.renribex.mobile.network.request.milesandsmiles;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.milesandsmiles.THYRequestModelPinWithQuestion;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseInfo;

public class THYRequestPinWithQuestion extends THYBaseRequest<THYResponseInfo>
{
	public THYRequestPinWithQuestion(THYRequestModelPinWithQuestion requestModel)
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
		return "/milesAndSmiles/pinWithQuestion.json";
	}

	@Override
	public final int getRequestType()
	{
		return 1;
	}
}
