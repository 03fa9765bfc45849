/*
 * Reads the device's last known position and the SIM's country code from Android system services,
 * replacing missing data with zero coordinates or an empty string.
 */
package com.renribex.mobile.util;

import android.content.Context;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

public final class LocationUtil {

	public static LatLng getLastKnownLatLng(Context ctx) {
		LatLng locationResult = null;
		double latitude = 0;
		double longitude = 0;
		LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();

		// Only an enabled provider is chosen; when there is none, the result stays at latitude 0,
		// longitude 0.
		String provider = lm.getBestProvider(criteria, true);

		if (provider != null) {
			Location l = lm.getLastKnownLocation(provider);
			// getLastKnownLocation can return null when no fix is cached, and the caught
			// NullPointerException then also yields 0, 0.
			try {
				latitude = l.getLatitude();
				longitude = l.getLongitude();
			} catch (NullPointerException e) {
				latitude = 0;
				longitude = 0;
			}
		}
		locationResult = new LatLng(latitude, longitude);
		return locationResult;
	}

	public static String getSimCountryCode(Context context) {
		Geocoder gcd = new Geocoder(context, Locale.getDefault());
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimCountryIso() == null ? "" : tm.getSimCountryIso();
	}
}
