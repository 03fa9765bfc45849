/*
 * Saves and restores the fragment's availabilityViewModel and sortRadioGroupSelectedId in a Bundle
 * through Icepick's Injector. Keys are built by a helper that holds this class's name as a prefix
 * and the shared BUNDLERS map.
 */
package com.renribex.mobile.ui.fragments;

import android.os.Bundle;

import com.renribex.mobile.ui.model.availability.AvailabilityViewModel;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class FragTHYAvailabilityFlightList$$Icepick<T extends FragTHYAvailabilityFlightList> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.renribex.mobile.ui.fragments.FragTHYAvailabilityFlightList$$Icepick.", BUNDLERS);

  /**
   * A null state means nothing was saved, so both fields keep their initial values, including -1
   * for the sort id.
   */
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.availabilityViewModel = H.getParcelable(state, "availabilityViewModel");
    target.sortRadioGroupSelectedId = H.getInt(state, "sortRadioGroupSelectedId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "availabilityViewModel", target.availabilityViewModel);
    H.putInt(state, "sortRadioGroupSelectedId", target.sortRadioGroupSelectedId);
  }
}
