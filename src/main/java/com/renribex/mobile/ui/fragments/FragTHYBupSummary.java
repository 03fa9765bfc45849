/*
 * Shows a summary built from a validation response and a PNR: passenger names, refund information,
 * fare rules, and a fare box whose title and amount both come from the refund info's net amount.
 * initViews fills the bound views from the two required arguments. The fare box's confirm button
 * is labelled with the pay text and posts a PaymentBupClickEvent on the default EventBus. Its info
 * button is hidden and its click does nothing. Tapping a fare rule note opens that note's URL in
 * the web view activity.
 */
package com.renribex.mobile.ui.fragments;

import android.view.View;

import butterknife.BindView;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.renribex.mobile.R;
import com.renribex.mobile.events.PaymentBupClickEvent;
import com.renribex.mobile.network.response.bup.THYResponseBupValidate;
import com.renribex.mobile.ui.activities.ActTHYWebView;
import com.renribex.mobile.ui.views.FareInfoLayout;
import com.renribex.mobile.ui.views.PassengerNameView;
import com.renribex.mobile.ui.views.PnrLayout;
import com.renribex.mobile.ui.views.RefundInfoLayout;
import com.renribex.mobile.ui.views.RulesExpandableView;

import org.greenrobot.eventbus.EventBus;

@FragmentWithArgs
public class FragTHYBupSummary extends THYBaseFragment implements FareInfoLayout.FareInfoLayoutListener, RulesExpandableView.RulesExpandableViewListener {

    @Arg(required = true)
    THYResponseBupValidate validateResponse;

    @Arg(required = true)
    String pnr;

    @BindView(R.id.bup_summary_passengers)
    PassengerNameView viewPassengers;

    @BindView(R.id.bup_summary_layout_fare_info)
    FareInfoLayout layoutFareInfo;

    @BindView(R.id.bup_summary_layout_refund)
    RefundInfoLayout layoutRefund;

    @BindView(R.id.bup_summary_layout_rules)
    RulesExpandableView viewRules;

    @BindView(R.id.bup_summary_layout_pnr)
    PnrLayout layoutPnr;

    @Override
    protected final int getLayoutId() {
        return R.layout.layout_frag_bup_summary;
    }

    @Override
    protected final void initViews(final View rootView) {
        layoutPnr.setPnr(pnr);
        viewPassengers.setPassengers(validateResponse.getPassengerList());
        layoutRefund.setRefundInfo(validateResponse.getRefundInfo());
        viewRules.setPolicy(validateResponse.getFareRules());
        viewRules.setListener(this);

        layoutFareInfo.setListener(this);
        layoutFareInfo.setTitle(validateResponse.getRefundInfo().getNetAmount().getDescription());
        layoutFareInfo.setAmount(validateResponse.getRefundInfo().getNetAmount().getAmount());
        layoutFareInfo.setButtonConfirmText(getString(R.string.pay));
        layoutFareInfo.setButtonInfoVisibility(false);
    }

    @Override
    public final void onInfoClicked() {
        // no-op
    }

    @Override
    public final void onConfirmClicked() {
        // Any subscriber on the default bus handles the payment step; this fragment keeps no
        // reference to it.
        EventBus.getDefault().post(new PaymentBupClickEvent());
    }

    @Override
    public final void onFareNoteClicked(final String url) {
        startActivity(ActTHYWebView.createIntent(getActivity(), url));
    }
}
