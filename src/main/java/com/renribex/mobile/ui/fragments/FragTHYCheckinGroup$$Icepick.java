/*
 * Saves and restores three fields of the group check-in fragment through a Bundle: the response,
 * the passenger count and the edit-mode flag. The helper prefixes each key so the keys cannot
 * collide with other entries. Save writes the parent's state first, and restore reads the three
 * fields before handing off to the parent, using the same keys.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

public class FragTHYCheckinGroup$$Icepick<T extends FragTHYCheckinGroup> extends Injector.Object<T> {
  private static final java.util.Map<java.lang.String, Bundler<?>> BUNDLERS = new java.util.HashMap<java.lang.String, Bundler<?>>();
  private static final Injector.Helper HELPER = new Injector.Helper("com.renribex.mobile.ui.fragments.FragTHYCheckinGroup$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means a fresh start, so the fields keep their defaults, such as a passenger
    // count of 1.
    if (state == null) return;
    target.response = (com.renribex.mobile.network.response.checkin.THYResponseGroupPnrCheck) HELPER.getParcelable(state, "response");
    target.currentPassengerSize = HELPER.getInt(state, "currentPassengerSize");
    target.editModeOn = HELPER.getBoolean(state, "editModeOn");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putParcelable(state, "response", target.response);
    HELPER.putInt(state, "currentPassengerSize", target.currentPassengerSize);
    HELPER.putBoolean(state, "editModeOn", target.editModeOn);
  }

}
