package com.renribex.mobile.ui.fragments;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler that forwards a debounced tap on the add button to the fragment.
 */
class FragTHYCheckinGroup_ViewBinding$1 extends DebouncingOnClickListener {
  private FragTHYCheckinGroup fragment;

  FragTHYCheckinGroup_ViewBinding$1(FragTHYCheckinGroup_ViewBinding binding, FragTHYCheckinGroup fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClickAdd();
  }
}
