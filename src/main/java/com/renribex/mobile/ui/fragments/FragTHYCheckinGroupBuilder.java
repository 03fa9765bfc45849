/*
 * Stores the required group-check response in a fragment's arguments Bundle under the key
 * "response" and copies it back into the fragment's field. build attaches the Bundle to a new
 * fragment, and bindArguments later expects to find the key there.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;

public final class FragTHYCheckinGroupBuilder {
  private final Bundle arguments = new Bundle();

  public FragTHYCheckinGroupBuilder(com.renribex.mobile.network.response.checkin.THYResponseGroupPnrCheck response) {
    arguments.putParcelable("response", response);
  }

  public static final void bindArguments(FragTHYCheckinGroup fragment) {
    android.os.Bundle args = fragment.getArguments();
    // Both checks throw IllegalStateException, so a fragment without arguments, or without the
    // key, fails at once instead of later.
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("response")) {
      throw new IllegalStateException("required argument response is not set");
    }
    fragment.response = (com.renribex.mobile.network.response.checkin.THYResponseGroupPnrCheck) args.getParcelable("response");
  }

  public final FragTHYCheckinGroup build() {
    FragTHYCheckinGroup fragment = new FragTHYCheckinGroup();
    fragment.setArguments(arguments);
    return fragment;
  }
}
