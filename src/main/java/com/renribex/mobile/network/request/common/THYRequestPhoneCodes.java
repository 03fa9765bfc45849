/*
 * Describes a parameterless request for the country phone code list, with the reply parsed as
 * THYResponsePhoneCodes.
 */
package com.renribex.mobile.network.request.common;

import com.renribex.mobile.network.request.THYBaseRequest;
import com.renribex.mobile.network.response.common.THYResponsePhoneCodes;

public class THYRequestPhoneCodes extends THYBaseRequest<THYResponsePhoneCodes>
{
	@Override
	public final Class<THYResponsePhoneCodes> getResponseClass()
	{
		return THYResponsePhoneCodes.class;
	}

	@Override
	public final String getPath()
	{
		// The grouped=false flag is fixed in the path, so callers have no way to ask for any other
		// form.
		return "/common/countryPhoneCodes.json?grouped=false";
	}

	@Override
	public final int getRequestType()
	{
		return 0;
	}
}
