/*
 * Shows price and refund details for a reservation from a FlightSummaryPaymentUIModel argument and
 * lets the user confirm. initViews fills the PNR, the messages, the refund card and the refund
 * breakdown, then picks one confirmation path. When payment is required, the FareInfoLayout
 * appears with the net amount and a pay button, and its confirm callback posts
 * ConfirmPriceInfoPaymentEvent. Otherwise the plain confirm button appears and posts
 * ConfirmPriceInfoWithoutPaymentEvent. Both events go to the default EventBus, so subscribers
 * elsewhere react to them.
 */
package com.renribex.mobile.ui.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.renribex.mobile.R;
import com.renribex.mobile.events.ConfirmPriceInfoPaymentEvent;
import com.renribex.mobile.events.ConfirmPriceInfoWithoutPaymentEvent;
import com.renribex.mobile.ui.model.FlightSummaryPaymentUIModel;
import com.renribex.mobile.ui.views.FareInfoLayout;
import com.renribex.mobile.ui.views.LogoTextListLayout;
import com.renribex.mobile.ui.views.PnrLayout;
import com.renribex.mobile.ui.views.RefundInfoLayout;
import com.renribex.mobile.ui.views.THYTextView;

import org.greenrobot.eventbus.EventBus;

@FragmentWithArgs
public class FragTHYPriceInfo extends THYBaseFragment implements FareInfoLayout.FareInfoLayoutListener {
  @BindView(R.id.price_info_layout_pnr)
  PnrLayout layoutPnr;
  @BindView(R.id.price_info_layout_logo_text)
  LogoTextListLayout layoutLogoText;
  @BindView(R.id.price_info_title_bank_type)
  THYTextView textViewBankType;
  @BindView(R.id.price_info_title_card)
  THYTextView textViewCard;
  @BindView(R.id.price_info_layout_refund)
  RefundInfoLayout layoutRefund;
  @BindView(R.id.price_info_layout_fare_info)
  FareInfoLayout layoutFareInfo;
  @BindView(R.id.price_info_button_confirm)
  Button buttonConfirm;
  /**
   * Filled from the fragment arguments under the key "model"; initViews dereferences its pnrInfo,
   * refundInfo and refundPayment without checks.
   */
  @Arg
  FlightSummaryPaymentUIModel model;

  @Override
  protected int getLayoutId() {
    return R.layout.layout_frag_price_info;
  }

  @Override
  protected void initViews(View view) {
    layoutPnr.setPnr(model.getPnrInfo().getReservationNumber());
    layoutLogoText.addLogoTexts(model.getRefundInfo().getMessages());
    textViewBankType.setText(model.getRefundInfo().getRefundPayment().getDescription());
    textViewCard.setText(model.getRefundInfo().getRefundPayment().getNumber());
    layoutRefund.setRefundInfo(model.getRefundInfo());
    // The button label comes from the string resource id that the process type supplies.
    buttonConfirm.setText(getString(model.getProcessType().getTitleResId()));
    // Only one confirmation control is visible in either branch, so the user gets exactly one of
    // the two events to trigger.
    if (model.getRefundInfo().isPaymentRequired()) {
      layoutFareInfo.setVisibility(View.VISIBLE);
      buttonConfirm.setVisibility(View.GONE);
      // Registers this fragment so that the fare layout's confirm button reaches onConfirmClicked.
      layoutFareInfo.setListener(this);
      layoutFareInfo.setTitle(model.getRefundInfo().getNetAmount().getDescription());
      layoutFareInfo.setAmount(model.getRefundInfo().getNetAmount().getAmount());
      layoutFareInfo.setButtonConfirmText(getString(R.string.pay));
      // The info button is hidden, which matches onInfoClicked doing nothing.
      layoutFareInfo.setButtonInfoVisibility(false);
    } else {
      layoutFareInfo.setVisibility(View.GONE);
      buttonConfirm.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onInfoClicked() {
  }

  @Override
  public void onConfirmClicked() {
    ConfirmPriceInfoPaymentEvent event = new ConfirmPriceInfoPaymentEvent();
    // Only posts the event; the payment is handled by whatever subscribes to it.
    EventBus.getDefault().post(event);
  }

  @OnClick(R.id.price_info_button_confirm)
  public void onClickConfirmWithoutPayment() {
    ConfirmPriceInfoWithoutPaymentEvent event = new ConfirmPriceInfoWithoutPaymentEvent();
    EventBus.getDefault().post(event);
  }
}
