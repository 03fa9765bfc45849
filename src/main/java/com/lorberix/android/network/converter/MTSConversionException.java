package com.lorberix.android.network.converter;

/**
 * Exception that may occur during {@link MTSConverter#fromJson(String, java.lang.reflect.Type)}
 */
public class MTSConversionException extends Exception {

	/**
	 * Wraps the underlying parse error as the cause.
	 */
	public MTSConversionException(Throwable throwable) {
		super(throwable);
	}
}
