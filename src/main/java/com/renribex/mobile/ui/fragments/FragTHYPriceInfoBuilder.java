/*
 * Packs a FlightSummaryPaymentUIModel into a Bundle under the key "model", and build attaches that
 * Bundle to a new FragTHYPriceInfo. injectArguments reads the key back into the fragment's model
 * field, so both sides must use the same key string.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;

import com.renribex.mobile.ui.model.FlightSummaryPaymentUIModel;

public final class FragTHYPriceInfoBuilder {
  private final Bundle args = new Bundle();

  public FragTHYPriceInfoBuilder(FlightSummaryPaymentUIModel model)
  {
    args.putParcelable("model", model);
  }

  public static final void injectArguments(FragTHYPriceInfo fragment)
  {
    Bundle arguments = fragment.getArguments();
    // A fragment made without build has no arguments and fails here.
    if (arguments == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }

    if (!arguments.containsKey("model")) {
      throw new IllegalStateException("required argument model is not set");
    }
    // Sets the package-private field directly.
    fragment.model = ((FlightSummaryPaymentUIModel)arguments.getParcelable("model"));
  }

  public FragTHYPriceInfo build() {
    FragTHYPriceInfo fragment = new FragTHYPriceInfo();
    fragment.setArguments(args);
    return fragment;
  }
}
