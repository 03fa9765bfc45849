/*
 * Connects the three view fields of FragTHYInfantDetails to views found under a given root and
 * routes continue-button taps to onClickContinue; unbind undoes both.
 */
package com.renribex.mobile.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renribex.mobile.R;
import com.renribex.mobile.ui.views.PnrLayout;

public class FragTHYInfantDetails_ViewBinding<T extends FragTHYInfantDetails> implements Unbinder {
  private T target;

  private View viewButtonContinue;

  public FragTHYInfantDetails_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.layoutPnr = Utils.findRequiredViewAsType(source, R.id.infant_details_layout_pnr, "field 'layoutPnr'", PnrLayout.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.infant_details_layout_container, "field 'layoutContainer'", LinearLayout.class);
    // One lookup serves both the field and the click handler. The view is kept in
    // viewButtonContinue so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.infant_details_button_continue, "field 'buttonContinue' and method 'onClickContinue'");
    target.buttonContinue = Utils.castView(view, R.id.infant_details_button_continue, "field 'buttonContinue'", Button.class);
    viewButtonContinue = view;
    // ButterKnife's debouncing listener drops taps that follow too closely on a previous one,
    // which limits duplicate event posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickContinue();
      }
    });
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutPnr = null;
    target.layoutContainer = null;
    target.buttonContinue = null;

    // Clearing the listener drops the anonymous class that still holds target.
    viewButtonContinue.setOnClickListener(null);
    viewButtonContinue = null;

    this.target = null;
  }
}
