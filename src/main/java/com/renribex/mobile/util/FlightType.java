/*
 * Names the two flight directions and gives each a fixed integer code.
 */
package com.renribex.mobile.util;

public enum FlightType {
	DEPARTURE(0), ARRIVAL(1);

	private int value;

	public int getValue() {
		return value;
	}

	FlightType(int value) {
		this.value = value;
	}

}
