/*
 * Packs the three infant-details arguments into a Bundle under their field names and copies them
 * back into a FragTHYInfantDetails. Use build, or set the same keys, before inject runs.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;

public final class FragTHYInfantDetailsBuilder {
  private final Bundle mArguments = new Bundle();

  /**
   * These keys must match the ones inject reads.
   */
  public FragTHYInfantDetailsBuilder(int infantCount, boolean internationalPnr, String pnr) {
    mArguments.putInt("infantCount", infantCount);

    mArguments.putBoolean("internationalPnr", internationalPnr);

    mArguments.putString("pnr", pnr);
  }

  public static final void inject(final FragTHYInfantDetails fragment) {
    Bundle args = fragment.getArguments();
    // A missing Bundle or any missing key throws IllegalStateException. containsKey tells an
    // absent key apart from a stored false or 0.
    if (args == null) throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    if (!args.containsKey("pnr")) {
      throw new IllegalStateException("required argument pnr is not set");
    }
    fragment.pnr = args.getString("pnr");
    if (!args.containsKey("internationalPnr")) {
      throw new IllegalStateException("required argument internationalPnr is not set");
    }
    fragment.internationalPnr = args.getBoolean("internationalPnr");
    if (!args.containsKey("infantCount")) {
      throw new IllegalStateException("required argument infantCount is not set");
    }
    fragment.infantCount = args.getInt("infantCount");
  }

  public final FragTHYInfantDetails build() {
    FragTHYInfantDetails fragment = new FragTHYInfantDetails();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
