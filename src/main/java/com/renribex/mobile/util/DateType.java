package com.renribex.mobile.util;

/**
 * Which date of a trip a date selection is for.
 */
public enum DateType {
	/**
	 * ordinal() and values() follow this order, DEPARTURE first.
	 */
	DEPARTURE, RETURN
}
