/*
 * Cabin classes, each paired with the string value that getValue returns for it.
 */
package com.renribex.mobile.util;

public enum CabinType {
	
	ECONOMY	("economy"),
	BUSINESS("business"),
	ECONOMY_LIMITED("economyNonGuaranteed"),
	BUSINESS_LIMITED("businessNonGuaranteed");
	
    private String value;
	
	private CabinType(String value) {
	    this.value = value;
	}
	
	public final String getValue() {
	    return this.value;
	} 

}
