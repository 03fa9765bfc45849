/*
 * Lists the two supported language codes; matches compares exactly and case-sensitively, and a
 * null argument never matches.
 */
package com.renribex.mobile.util;

public enum LanguageType {
	EN("en"), TR("tr");

	private String value;

	public boolean matches(String type) {
		if (type == null) {
			return false;
		}
		return value.equals(type);
	}

	public String getValue() {
		return value;
	}

	LanguageType(String value) {
		this.value = value;
	}

}
