/*
 * Wires FragTHYFlightList's views into its annotated fields by resource id, attaches debounced
 * click listeners to its two buttons, and undoes all of it in unbind. initViews relies on these
 * fields being set, and each lookup throws if its view is missing or of the wrong type. The two
 * button views are also kept here so unbind can detach their listeners after the target's fields
 * are nulled.
 */
package com.renribex.mobile.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renribex.mobile.R;
import com.renribex.mobile.ui.views.PassengerNameView;
import com.renribex.mobile.ui.views.PnrLayout;
import com.renribex.mobile.ui.views.RefundInfoLayout;
import com.renribex.mobile.ui.views.THYNestedScrollView;
import com.renribex.mobile.ui.views.THYTextView;

public class FragTHYFlightList_ViewBinding<T extends FragTHYFlightList> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected and rejected.
   */
  private T target;

  private View buttonInfoRulesView;

  private View bottomButtonView;

  public FragTHYFlightList_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.nestedScrollViewContent = Utils.findRequiredViewAsType(source, R.id.fragment_flightlist_contentcontainer_nestedscrollview, "field 'nestedScrollViewContent'", THYNestedScrollView.class);
    target.layoutPnr = Utils.findRequiredViewAsType(source, R.id.fragment_flightlist_layout_pnr, "field 'layoutPnr'", PnrLayout.class);
    // The description string names both the field and the click method, for the error message when
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.fragment_flightlist_button_info_rules, "field 'buttonInfoRules' and method 'onButtonAboutBupClick'");
    target.buttonInfoRules = Utils.castView(view, R.id.fragment_flightlist_button_info_rules, "field 'buttonInfoRules'", Button.class);
    buttonInfoRulesView = view;
    // The debouncing listener calls onButtonAboutBupClick on the target.
    view.setOnClickListener(new FlightListInfoRulesClickListener(this, target));
    target.passengerNameView = Utils.findRequiredViewAsType(source, R.id.fragment_flightlist_passenger_textview, "field 'passengerNameView'", PassengerNameView.class);
    target.textViewInfo = Utils.findRequiredViewAsType(source, R.id.fragment_flightlist_text_info, "field 'textViewInfo'", THYTextView.class);
    target.recyclerViewFlights = Utils.findRequiredViewAsType(source, R.id.fragment_flightlist_flight_recyclerview, "field 'recyclerViewFlights'", RecyclerView.class);
    target.refundInfoLayout = Utils.findRequiredViewAsType(source, R.id.fragment_flightlist_layout_refund_info, "field 'refundInfoLayout'", RefundInfoLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_flightlist_bottombutton_button, "field 'bottomButton' and method 'onBottomButtonClick'");
    target.bottomButton = Utils.castView(view, R.id.fragment_flightlist_bottombutton_button, "field 'bottomButton'", Button.class);
    bottomButtonView = view;
    view.setOnClickListener(new FlightListBottomButtonClickListener(this, target));
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nestedScrollViewContent = null;
    target.layoutPnr = null;
    target.buttonInfoRules = null;
    target.passengerNameView = null;
    target.textViewInfo = null;
    target.recyclerViewFlights = null;
    target.refundInfoLayout = null;
    target.bottomButton = null;

    // Listeners are cleared so the buttons no longer reference the fragment through them.
    buttonInfoRulesView.setOnClickListener(null);
    buttonInfoRulesView = null;
    bottomButtonView.setOnClickListener(null);
    bottomButtonView = null;

    this.target = null;
  }
}
