/*
 * Describes a request with no inputs that fetches the email domain list from a fixed path and has
 * the reply parsed as THYResponseEmailDomains.
 */
package com.renribex.mobile.network.request.common;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.response.common.THYResponseEmailDomains;

public class THYRequestEmailDomains extends THYBaseRequest<THYResponseEmailDomains>
{
	@Override
	public final Class<THYResponseEmailDomains> getResponseClass()
	{
		return THYResponseEmailDomains.class;
	}

	@Override
	public final String getPath()
	{
		return "/common/emailDomains.json";
	}

	@Override
	public final int getRequestType()
	{
		return 0;
	}
}
