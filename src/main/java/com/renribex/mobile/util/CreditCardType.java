package com.renribex.mobile.util;

/**
 * Card brands with the IATA card code each one is sent with.
 */
public enum CreditCardType {

	VISA("VI"),
	MASTERCARD("CA"),
	AMEX("AX");

	private String code;

	private CreditCardType(String code) {
		this.code = code;
	}

	/**
	 * The two-letter code, e.g. MASTERCARD gives "CA".
	 */
	public final String getCode() {
		return this.code;
	}

}
