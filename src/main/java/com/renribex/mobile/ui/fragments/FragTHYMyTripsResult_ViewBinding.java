/*
 * Attaches the views of the result layout to the fields of a FragTHYMyTripsResult and routes
 * clicks on the show-trips row and the home button to the fragment's handlers. Required lookups
 * fail if a view is missing or has the wrong type. The two clickable views are kept here so that
 * unbind can remove their listeners after it nulls the fragment's fields and drops the target.
 */
package com.renribex.mobile.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renribex.mobile.R;
import com.renribex.mobile.ui.views.LogoTextListLayout;
import com.renribex.mobile.ui.views.SuccessHeaderView;
import com.renribex.mobile.ui.views.THYTextView;

public class FragTHYMyTripsResult_ViewBinding<T extends FragTHYMyTripsResult> implements Unbinder {
  /**
   * Non-null from construction until unbind; null signals the bindings were cleared.
   */
  private T target;

  private View viewShowTrips;

  /**
   * The home button has no field on the fragment, so this reference is the only handle for
   * removing its listener.
   */
  private View viewButtonHome;

  public FragTHYMyTripsResult_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewConfirmation = Utils.findRequiredViewAsType(source, R.id.result_view_confirmation, "field 'viewConfirmation'", SuccessHeaderView.class);
    target.textViewSpecific = Utils.findRequiredViewAsType(source, R.id.result_text_specific, "field 'textViewSpecific'", THYTextView.class);
    target.textViewGeneral = Utils.findRequiredViewAsType(source, R.id.result_text_general, "field 'textViewGeneral'", THYTextView.class);
    target.layoutItems = Utils.findRequiredViewAsType(source, R.id.result_layout_items, "field 'layoutItems'", LogoTextListLayout.class);
    target.layoutPnrValidInfo = Utils.findRequiredViewAsType(source, R.id.result_layout_pnr_valid_info, "field 'layoutPnrValidInfo'", LinearLayout.class);
    target.textViewPnrValidDate = Utils.findRequiredViewAsType(source, R.id.result_text_pnr_date, "field 'textViewPnrValidDate'", THYTextView.class);
    target.textViewPnrTimeZone = Utils.findRequiredViewAsType(source, R.id.result_text_pnr_timezone, "field 'textViewPnrTimeZone'", THYTextView.class);
    // The show-trips layout serves as both a field and a click source, so it is found once and
    // then cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.result_layout_show_trips, "field 'layoutShowTrips' and method 'onClickShowTrips'");
    target.layoutShowTrips = Utils.castView(view, R.id.result_layout_show_trips, "field 'layoutShowTrips'", LinearLayout.class);
    viewShowTrips = view;
    // The debounced listener filters rapid repeat taps before it finishes the activity through the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickShowTrips();
      }
    });
    target.textViewPnr = Utils.findRequiredViewAsType(source, R.id.result_text_pnr, "field 'textViewPnr'", THYTextView.class);
    // There is only a method binding here, so the view is not cast and no fragment field is set.
    view = Utils.findRequiredView(source, R.id.result_button_home, "method 'onClickButtonHome'");
    viewButtonHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickButtonHome();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewConfirmation = null;
    target.textViewSpecific = null;
    target.textViewGeneral = null;
    target.layoutItems = null;
    target.layoutPnrValidInfo = null;
    target.textViewPnrValidDate = null;
    target.textViewPnrTimeZone = null;
    target.layoutShowTrips = null;
    target.textViewPnr = null;

    // Both views came from required lookups, so they are non-null; removing the listeners keeps
    // clicks from reaching the fragment after unbind.
    viewShowTrips.setOnClickListener(null);
    viewShowTrips = null;
    viewButtonHome.setOnClickListener(null);
    viewButtonHome = null;

    this.target = null;
  }
}
