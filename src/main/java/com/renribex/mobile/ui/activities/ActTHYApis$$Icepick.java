/*
 * Saves ActTHYApis's passengerApisPages list into the state bundle and restores it from there. The
 * helper is given this class's name as a key prefix, so the page list survives recreation of the
 * activity.
 */
package com.renribex.mobile.ui.activities;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ActTHYApis$$Icepick<T extends ActTHYApis> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper(ActTHYApis$$Icepick.class.getName() + ".", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means a fresh start, so nothing is restored, not even by the superclass
    // injector.
    if (state == null) {
      return;
    }
    target.passengerApisPages = H.getParcelableArrayList(state, "passengerApisPages");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelableArrayList(state, "passengerApisPages", target.passengerApisPages);
  }
}
