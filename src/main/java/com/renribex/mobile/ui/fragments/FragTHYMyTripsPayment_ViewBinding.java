/*
 * Attaches the views of an inflated payment layout to the fields of a FragTHYMyTripsPayment and
 * routes clicks on the three tab buttons and the installments text to the fragment's handlers. The
 * constructor looks up each view by id under source. A required lookup fails if the view is
 * missing or has the wrong type, while an optional lookup leaves the field null. The constructor
 * keeps its own reference to each clickable view so that unbind can remove the listeners after it
 * has cleared the fragment's fields. unbind must run at most once per instance.
 */
package com.renribex.mobile.ui.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorberix.commons.lib.ui.views.MTSCheckBox;
import com.renribex.mobile.R;
import com.renribex.mobile.ui.views.CustomExpandableView;
import com.renribex.mobile.ui.views.FareInfoLayout;
import com.renribex.mobile.ui.views.LabeledEditText;
import com.renribex.mobile.ui.views.RulesExpandableView;
import com.renribex.mobile.ui.views.THYTextView;

public class FragTHYMyTripsPayment_ViewBinding<T extends FragTHYMyTripsPayment> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null here means the bindings are already
   * cleared.
   */
  private T target;

  /**
   * Holds the same view as target.buttonCard, kept here so its listener can still be removed once
   * the target's field is null.
   */
  private View viewButtonCard;

  private View viewButtonMsCard;

  private View viewButtonDebit;

  private View viewInstallments;

  /**
   * target is final so the anonymous click listeners can capture it and call the fragment
   * directly.
   */
  public FragTHYMyTripsPayment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The payment sections exist only in the multipay layout, so they are bound as optional views.
    target.layoutCard = Utils.findOptionalViewAsType(source, R.id.payment_layout_credit_card, "field 'layoutCard'", CustomExpandableView.class);
    target.layoutOnline = Utils.findOptionalViewAsType(source, R.id.payment_layout_online_banking, "field 'layoutOnline'", CustomExpandableView.class);
    target.layoutReservation = Utils.findOptionalViewAsType(source, R.id.payment_layout_reservation, "field 'layoutReservation'", CustomExpandableView.class);
    // The view is bound both as a field and as a click source, so it is looked up once and then
    // cast; the quoted description only feeds the error message when the lookup fails.
    view = Utils.findRequiredView(source, R.id.payment_button_tab_creditcard, "field 'buttonCard' and method 'onClickTabCard'");
    target.buttonCard = Utils.castView(view, R.id.payment_button_tab_creditcard, "field 'buttonCard'", Button.class);
    viewButtonCard = view;
    // The debouncing listener filters out rapid repeat clicks before it calls the tab handler, so
    // a double tap cannot run the tab switch twice back to back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickTabCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_button_tab_ms_creditcard, "field 'buttonMsCard' and method 'onClickTabMsCard'");
    target.buttonMsCard = Utils.castView(view, R.id.payment_button_tab_ms_creditcard, "field 'buttonMsCard'", Button.class);
    viewButtonMsCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickTabMsCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_button_tab_debit, "field 'buttonDebit' and method 'onClickTabDebitCard'");
    target.buttonDebit = Utils.castView(view, R.id.payment_button_tab_debit, "field 'buttonDebit'", Button.class);
    viewButtonDebit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickTabDebitCard();
      }
    });
    target.textViewMsInfo = Utils.findRequiredViewAsType(source, R.id.payment_text_info_ms, "field 'textViewMsInfo'", THYTextView.class);
    target.viewPagerCard = Utils.findRequiredViewAsType(source, R.id.payment_viewpager_card, "field 'viewPagerCard'", ViewPager.class);
    target.editTextMail = Utils.findRequiredViewAsType(source, R.id.payment_input_email, "field 'editTextMail'", LabeledEditText.class);
    // The installments text acts as a button, so it gets a listener as well as the typed field.
    view = Utils.findRequiredView(source, R.id.payment_installments, "field 'textViewInstallments' and method 'onClickInstallments'");
    target.textViewInstallments = Utils.castView(view, R.id.payment_installments, "field 'textViewInstallments'", THYTextView.class);
    viewInstallments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickInstallments();
      }
    });
    target.viewRules = Utils.findRequiredViewAsType(source, R.id.payment_layout_rules, "field 'viewRules'", RulesExpandableView.class);
    target.checkBoxTerms = Utils.findRequiredViewAsType(source, R.id.payment_checkbox_terms, "field 'checkBoxTerms'", MTSCheckBox.class);
    target.textViewTerms = Utils.findRequiredViewAsType(source, R.id.payment_text_terms, "field 'textViewTerms'", THYTextView.class);
    // layoutFareInfo is optional and may stay null, unlike layoutCardFareInfo on the next line, so
    // code that uses it must check for null first.
    target.layoutFareInfo = Utils.findOptionalViewAsType(source, R.id.payment_layout_fare_info, "field 'layoutFareInfo'", FareInfoLayout.class);
    target.layoutCardFareInfo = Utils.findRequiredViewAsType(source, R.id.payment_layout_card_fare_info, "field 'layoutCardFareInfo'", FareInfoLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of quietly clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutCard = null;
    target.layoutOnline = null;
    target.layoutReservation = null;
    target.buttonCard = null;
    target.buttonMsCard = null;
    target.buttonDebit = null;
    target.textViewMsInfo = null;
    target.viewPagerCard = null;
    target.editTextMail = null;
    target.textViewInstallments = null;
    target.viewRules = null;
    target.checkBoxTerms = null;
    target.textViewTerms = null;
    target.layoutFareInfo = null;
    target.layoutCardFareInfo = null;

    // These views came from required lookups, so they are non-null here; detaching the listeners
    // stops a late click from reaching a fragment whose views are gone.
    viewButtonCard.setOnClickListener(null);
    viewButtonCard = null;
    viewButtonMsCard.setOnClickListener(null);
    viewButtonMsCard = null;
    viewButtonDebit.setOnClickListener(null);
    viewButtonDebit = null;
    viewInstallments.setOnClickListener(null);
    viewInstallments = null;

    // Clearing target last marks the binding as spent for the check at the top of this method.
    this.target = null;
  }
}
