/*
 * Describes a logout request with no inputs whose reply is read only as the generic
 * THYBaseResponseModel. It is the only request here that uses type 3.
 */
package com.renribex.mobile.network.request.milesandsmiles;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.response.THYBaseResponseModel;

public class THYRequestLogout extends THYBaseRequest<THYBaseResponseModel>
{
	@Override
	protected final Class<THYBaseResponseModel> getResponseClass()
	{
		return THYBaseResponseModel.class;
	}

	@Override
	protected final String getPath()
	{
		return "/milesAndSmiles/logout.json";
	}

	@Override
	public final int getRequestType()
	{
		return 3;
	}
}
