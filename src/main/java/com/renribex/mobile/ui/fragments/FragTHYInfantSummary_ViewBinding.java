/*
 * Connects the six view fields of FragTHYInfantSummary to views found under a given root. Unlike
 * the details binding it adds no click handlers, because the fragment receives taps through
 * listener interfaces instead. unbind clears the fields.
 */
package com.renribex.mobile.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renribex.mobile.R;
import com.renribex.mobile.ui.views.FareInfoLayout;
import com.renribex.mobile.ui.views.PassengerNameView;
import com.renribex.mobile.ui.views.PnrLayout;
import com.renribex.mobile.ui.views.RefundInfoLayout;
import com.renribex.mobile.ui.views.RulesExpandableView;

public class FragTHYInfantSummary_ViewBinding<T extends FragTHYInfantSummary> implements Unbinder {
  private T target;

  public FragTHYInfantSummary_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has a different type, so a
    // layout without all six ids fails at bind time rather than later.
    target.layoutPnr = Utils.findRequiredViewAsType(source, R.id.infant_summary_pnr, "field 'layoutPnr'", PnrLayout.class);
    target.viewRules = Utils.findRequiredViewAsType(source, R.id.infant_summary_rules, "field 'viewRules'", RulesExpandableView.class);
    target.viewPassengers = Utils.findRequiredViewAsType(source, R.id.infant_summary_layout_passengers, "field 'viewPassengers'", PassengerNameView.class);
    target.recyclerViewFlights = Utils.findRequiredViewAsType(source, R.id.infant_summary_flights, "field 'recyclerViewFlights'", RecyclerView.class);
    target.layoutRefund = Utils.findRequiredViewAsType(source, R.id.infant_summary_layout_refund, "field 'layoutRefund'", RefundInfoLayout.class);
    target.layoutFare = Utils.findRequiredViewAsType(source, R.id.infant_summary_layout_fare, "field 'layoutFare'", FareInfoLayout.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is set to null at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields removes the fragment's references to these views.
    target.layoutPnr = null;
    target.viewRules = null;
    target.viewPassengers = null;
    target.recyclerViewFlights = null;
    target.layoutRefund = null;
    target.layoutFare = null;

    this.target = null;
  }
}
