package com.renribex.mobile.ui.fragments;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks on the info rules button to the fragment.
 */
class FragTHYFlightList_ViewBinding$1 extends DebouncingOnClickListener {
  private FragTHYFlightList target;

  FragTHYFlightList_ViewBinding$1(FragTHYFlightList_ViewBinding binding, FragTHYFlightList fragment) {
    target = fragment;
  }

  @Override
  public final void a() {
    target.onButtonAboutBupClick();
  }
}
