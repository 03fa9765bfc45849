/*
 * Packs a THYResponseMyTripsResult into a Bundle under the key "myTripsResult" and attaches that
 * Bundle to a new FragTHYMyTripsResult in build. injectArguments reads the same key back into the
 * fragment's tripsResult field, so the two key strings must match.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;

import com.renribex.mobile.network.response.mytrips.THYResponseMyTripsResult;

public final class FragTHYMyTripsResultBuilder {
  private final Bundle args = new Bundle();

  public FragTHYMyTripsResultBuilder(THYResponseMyTripsResult result)
  {
    args.putParcelable("myTripsResult", result);
  }

  public static final void injectArguments(FragTHYMyTripsResult fragment)
  {
    Bundle arguments = fragment.getArguments();
    // A fragment made without build has no arguments, and it fails here instead of running with a
    // null result.
    if (arguments == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }

    if (!arguments.containsKey("myTripsResult")) {
      throw new IllegalStateException("required argument myTripsResult is not set");
    }
    // Assigns the field directly, which works because tripsResult is package-private.
    fragment.tripsResult = ((THYResponseMyTripsResult)arguments.getParcelable("myTripsResult"));
  }

  public FragTHYMyTripsResult build() {
    FragTHYMyTripsResult fragment = new FragTHYMyTripsResult();
    fragment.setArguments(args);
    return fragment;
  }
}
