/*
 * Fetches miles status from a fixed path and parses the reply as THYResponseMilesStatus.
 */
package com.renribex.mobile.network.request.milesandsmiles;

import com.lorberix.android.network.core.MTSNetworkStack;
import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.response.milesandsmiles.THYResponseMilesStatus;

public class THYRequestMilesStatus extends THYBaseRequest<THYResponseMilesStatus>
{
	@Override
	protected final Class<THYResponseMilesStatus> getResponseClass()
	{
		return THYResponseMilesStatus.class;
	}

    @Override
    protected final String getBaseUrl()
    {
        // This is the only request here that overrides getBaseUrl. The host is looked up from the
        // shared MTSNetworkStack instance under the key url each time it is asked for.
        return MTSNetworkStack.getInstance().getUrl("url");
    }

    @Override
    protected final String getPath()
	{
		return "/milesAndSmiles/milesStatus.json";
	}

	@Override
	public final int getRequestType()
	{
		return 0;
	}
}
