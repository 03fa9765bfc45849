/*
 * Debounced click handler that sends a tap on the continue button to the group check-in fragment's
 * onClickContinue, which validates every passenger form before posting the collected passengers.
 */
package com.renribex.mobile.ui.fragments;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

class CheckinGroupContinueClickListener extends DebouncingOnClickListener {
  private FragTHYCheckinGroup fragment;

  CheckinGroupContinueClickListener(FragTHYCheckinGroup_ViewBinding binding, FragTHYCheckinGroup fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClickContinue();
  }
}
