package com.renribex.mobile.util;

import com.renribex.mobile.network.response.THYResponseSunsetSunrise;

/**
 * Class to hold response of sunset/sunrise service. If service request is sent and response is
 * received, this static class will hold it to be used again when requested.
 */
public final class SunsetSunriseUtil {
	/**
	 * Process-wide cache of the last response; it stays null until setResponse is called.
	 */
	private static THYResponseSunsetSunrise response = null;

	public static THYResponseSunsetSunrise getResponse() {
		return response;
	}

	public static void setResponse(THYResponseSunsetSunrise response) {
		SunsetSunriseUtil.response = response;
	}

	/**
	 * With no cached response it is treated as day time.
	 */
	public static boolean isDayTime() {
		return (null != response) ? response.dayTime : true;
	}
}
