/*
 * Sun timing response with date, sunset, sunrise and time zone strings plus a dayTime flag.
 */
package com.renribex.mobile.network.response;

public class THYResponseSunsetSunrise extends THYBaseResponseModel {
    public String date;
    public String sunset;
    public String sunrise;
    public String timeZone;
    public boolean dayTime;
}
