/*
 * Routes a debounced click on the flight list's bottom button to the fragment's
 * onBottomButtonClick; the binding argument is accepted but not kept.
 */
package com.renribex.mobile.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FlightListBottomButtonClickListener extends DebouncingOnClickListener {
  private FragTHYFlightList target;

  FlightListBottomButtonClickListener(FragTHYFlightList_ViewBinding binding, FragTHYFlightList fragment) {
    target = fragment;
  }

  @Override
  public final void doClick(View p0) {
    target.onBottomButtonClick();
  }
}
