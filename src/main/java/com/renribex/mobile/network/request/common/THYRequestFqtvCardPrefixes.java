/*
 * Describes a request with no inputs for the fqtv card prefix list at a fixed path. Its reply is
 * parsed as THYResponseFqtvCardPrefixes, and the class keeps no state.
 */
package com.renribex.mobile.network.request.common;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.response.common.THYResponseFqtvCardPrefixes;

public class THYRequestFqtvCardPrefixes extends THYBaseRequest<THYResponseFqtvCardPrefixes>
{
	@Override
	public final Class<THYResponseFqtvCardPrefixes> getResponseClass()
	{
		return THYResponseFqtvCardPrefixes.class;
	}

	@Override
	public final String getPath()
	{
		return "/common/fqtvCardPrefixes.json";
	}

	@Override
	public final int getRequestType()
	{
		return 0;
	}
}
