/*
 * Routes a debounced click on the flight list's info-rules button to the fragment's
 * onButtonAboutBupClick; the binding argument is accepted but not kept.
 */
package com.renribex.mobile.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FlightListInfoRulesClickListener extends DebouncingOnClickListener {
  private FragTHYFlightList target;

  FlightListInfoRulesClickListener(FragTHYFlightList_ViewBinding binding, FragTHYFlightList fragment) {
    target = fragment;
  }

  @Override
  public final void doClick(View p0) {
    target.onButtonAboutBupClick();
  }
}
