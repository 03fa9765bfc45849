/*
 * Keeps one eagerly created instance holding a single flag that starts false; callers reach it
 * through getInstance and read it with isInitialized.
 */
package com.renribex.mobile.util;

public final class InitMessageHelper {

	private static InitMessageHelper instance = new InitMessageHelper();
	private boolean initialized = false;

	private InitMessageHelper() {
	}

	public static InitMessageHelper getInstance() {
		return instance;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void setInitialized(boolean initialized) {
		this.initialized = true;
	}

}
