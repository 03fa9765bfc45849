package com.renribex.mobile.ui.fragments;

import android.os.Bundle;

/**
 * Bundles FragTHYAPISForm arguments; the key strings must match those read back in inject.
 */
public final class FragTHYAPISFormBuilder {
	private final Bundle mArguments;

	/**
	 * Create the builder for creating {@link com.renribex.mobile.ui.fragments.FragTHYAPISForm} fragment.
	 */
	public FragTHYAPISFormBuilder(int apisPageIndex, boolean isLastPage) {
		mArguments = new Bundle();
		mArguments.putInt("apisPageIndex", apisPageIndex);
		mArguments.putBoolean("isLastPage", isLastPage);
	}

	/**
	 * Create the fragment based on the current state of the builder.
	 *
	 * @return A new fragment with the given arguments set
	 */
	public FragTHYAPISForm build() {
		FragTHYAPISForm fragment = new FragTHYAPISForm();
		fragment.setArguments(mArguments);
		return fragment;
	}

	public static final void inject(final FragTHYAPISForm target) {
		Bundle args = target.getArguments();
		// Both arguments are required; a fragment created without this builder fails here with
		// IllegalStateException instead of using defaults.
		if (args == null) {
			throw new IllegalStateException(
			    "No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
		}
		if (!args.containsKey("isLastPage")) {
			throw new IllegalStateException("required argument isLastPage is not set");
		}
		target.isLastPage = args.getBoolean("isLastPage");
		if (!args.containsKey("apisPageIndex")) {
			throw new IllegalStateException("required argument apisPageIndex is not set");
		}
		target.apisPageIndex = args.getInt("apisPageIndex");
	}
}
