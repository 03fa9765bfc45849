/*
 * Attaches the views of the price info layout to the fields of a FragTHYPriceInfo and routes
 * clicks on the confirm button to onClickConfirmWithoutPayment. Each lookup is required, so a
 * missing view or a wrong type fails in the constructor. The fare layout's own confirm button is
 * not wired here; the fragment registers itself as that layout's listener instead. unbind clears
 * the fields, detaches the listener and nulls the target, so a second call fails.
 */
package com.renribex.mobile.ui.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renribex.mobile.R;
import com.renribex.mobile.ui.views.FareInfoLayout;
import com.renribex.mobile.ui.views.LogoTextListLayout;
import com.renribex.mobile.ui.views.PnrLayout;
import com.renribex.mobile.ui.views.RefundInfoLayout;
import com.renribex.mobile.ui.views.THYTextView;

public class FragTHYPriceInfo_ViewBinding<T extends FragTHYPriceInfo> implements Unbinder {
  private T target;

  /**
   * Holds the confirm button so its listener can be removed after target.buttonConfirm is nulled.
   */
  private View viewButtonConfirm;

  public FragTHYPriceInfo_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.layoutPnr = Utils.findRequiredViewAsType(source, R.id.price_info_layout_pnr, "field 'layoutPnr'", PnrLayout.class);
    target.layoutLogoText = Utils.findRequiredViewAsType(source, R.id.price_info_layout_logo_text, "field 'layoutLogoText'", LogoTextListLayout.class);
    target.textViewBankType = Utils.findRequiredViewAsType(source, R.id.price_info_title_bank_type, "field 'textViewBankType'", THYTextView.class);
    target.textViewCard = Utils.findRequiredViewAsType(source, R.id.price_info_title_card, "field 'textViewCard'", THYTextView.class);
    target.layoutRefund = Utils.findRequiredViewAsType(source, R.id.price_info_layout_refund, "field 'layoutRefund'", RefundInfoLayout.class);
    target.layoutFareInfo = Utils.findRequiredViewAsType(source, R.id.price_info_layout_fare_info, "field 'layoutFareInfo'", FareInfoLayout.class);
    // The button is both a field and a click source, so it is found once and then cast to Button.
    view = Utils.findRequiredView(source, R.id.price_info_button_confirm, "field 'buttonConfirm' and method 'onClickConfirmWithoutPayment'");
    target.buttonConfirm = Utils.castView(view, R.id.price_info_button_confirm, "field 'buttonConfirm'", Button.class);
    viewButtonConfirm = view;
    // The debounced listener filters rapid repeat taps so the event is not posted twice back to
    // back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickConfirmWithoutPayment();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The guard relies on the target being nulled at the end of the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutPnr = null;
    target.layoutLogoText = null;
    target.textViewBankType = null;
    target.textViewCard = null;
    target.layoutRefund = null;
    target.layoutFareInfo = null;
    target.buttonConfirm = null;

    // The view is non-null because it came from a required lookup; removing the listener keeps
    // late clicks from reaching the fragment.
    viewButtonConfirm.setOnClickListener(null);
    viewButtonConfirm = null;

    this.target = null;
  }
}
