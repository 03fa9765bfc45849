/*
 * Sends login data held in the inherited requestModel field to a fixed path and parses the reply
 * as THYResponseLogin.
 */
package com.renribex.mobile.network.request.milesandsmiles;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.request.model.milesandsmiles.THYRequestModelLogin;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseLogin;

public class THYRequestLogin extends THYBaseRequest<THYResponseLogin>
{
	public THYRequestLogin(THYRequestModelLogin requestModel)
	{
		this.requestModel = requestModel;
	}

	@Override
	protected final Class<THYResponseLogin> getResponseClass()
	{
		return THYResponseLogin.class;
	}

	@Override
	protected final String getPath()
	{
		return "/milesAndSmiles/login.json";
	}

	@Override
	public final int getRequestType()
	{
		// Type 1 is used by every request here that sets requestModel, except the three of type 2,
		// and also by award ticket validation.
		return 1;
	}
}
