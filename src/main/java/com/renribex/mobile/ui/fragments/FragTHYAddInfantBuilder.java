/*
 * Puts the reservation number and the validation response into a bundle for FragTHYAddInfant, and
 * reads them back into the fragment's fields. build attaches the bundle, and injectArguments later
 * needs the same keys.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;

import com.renribex.mobile.network.response.addinfant.THYResponseAddInfantValidate;

/**
 * Packs the reservation number and the add-infant validation response for FragTHYAddInfant.
 */
public final class FragTHYAddInfantBuilder {
  /**
   * Calling build twice hands the same Bundle instance to both fragments.
   */
  private final Bundle mArguments = new Bundle();

  public FragTHYAddInfantBuilder(String pnr, THYResponseAddInfantValidate response) {
    mArguments.putString("pnr", pnr);

    mArguments.putParcelable("response", response);
  }

  /**
   * Both arguments are mandatory; a missing key throws.
   */
  public static final void injectArguments(final FragTHYAddInfant fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    // Only the key's presence is checked, so a key stored with a null value passes and the field
    // gets null.
    if (!args.containsKey("pnr")) {
      throw new IllegalStateException("required argument pnr is not set");
    }
    fragment.pnr = args.getString("pnr");
    if (!args.containsKey("response")) {
      throw new IllegalStateException("required argument response is not set");
    }
    fragment.response = (THYResponseAddInfantValidate) args.getParcelable("response");
  }

  public final FragTHYAddInfant build() {
    // The fields stay unset until injectArguments runs on this fragment.
    FragTHYAddInfant fragment = new FragTHYAddInfant();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
