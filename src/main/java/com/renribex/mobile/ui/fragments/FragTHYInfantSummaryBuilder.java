/*
 * Packs the four summary arguments into a Bundle and copies them back into a FragTHYInfantSummary.
 * inject checks each key and throws before any field would be left unset by a missing argument.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;

import com.renribex.mobile.models.THYPnrInfo;
import com.renribex.mobile.network.response.addinfant.THYResponseAddInfantFare;

public final class FragTHYInfantSummaryBuilder {
  private final Bundle mArguments = new Bundle();

  /**
   * pnrInfo and response go in as Parcelables, so both types must implement Parcelable.
   */
  public FragTHYInfantSummaryBuilder(String infantNames, THYPnrInfo pnrInfo,
      THYResponseAddInfantFare response, boolean ticketed) {
    mArguments.putString("infantNames", infantNames);

    mArguments.putParcelable("pnrInfo", pnrInfo);

    mArguments.putParcelable("response", response);

    mArguments.putBoolean("ticketed", ticketed);
  }

  public static final void inject(final FragTHYInfantSummary fragment) {
    Bundle args = fragment.getArguments();
    // Like the details builder, inject throws IllegalStateException for a missing Bundle or key. A
    // key stored with a null value passes the check and yields null.
    if (args == null) throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    if (!args.containsKey("ticketed")) {
      throw new IllegalStateException("required argument ticketed is not set");
    }
    fragment.ticketed = args.getBoolean("ticketed");
    if (!args.containsKey("response")) {
      throw new IllegalStateException("required argument response is not set");
    }
    // The cast throws ClassCastException if a different Parcelable type was stored under this key.
    fragment.response = (THYResponseAddInfantFare) args.getParcelable("response");
    if (!args.containsKey("infantNames")) {
      throw new IllegalStateException("required argument infantNames is not set");
    }
    fragment.infantNames = args.getString("infantNames");
    if (!args.containsKey("pnrInfo")) {
      throw new IllegalStateException("required argument pnrInfo is not set");
    }
    fragment.pnrInfo = (THYPnrInfo) args.getParcelable("pnrInfo");
  }

  public final FragTHYInfantSummary build() {
    FragTHYInfantSummary fragment = new FragTHYInfantSummary();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
