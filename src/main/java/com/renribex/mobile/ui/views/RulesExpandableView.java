/*
 * Expandable section whose header shows the cancellation, refund and change rules title and whose
 * body is a RulesLayout built from a policy. It passes fare note clicks from the inner RulesLayout
 * on to its own optional listener. It also keeps the header arrow in step with expand and
 * collapse.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.renribex.mobile.R;
import com.renribex.mobile.models.THYRefundCancelPolicy;

public class RulesExpandableView extends CustomExpandableView implements RulesLayout.RulesLayoutListener {

    private RulesExpandableViewListener listener;

    public RulesExpandableView(Context context) {
        this(context, null);
    }

    public RulesExpandableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulesExpandableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setPolicy(THYRefundCancelPolicy policy) {
        // Uses a default colour for the header title and for both the rule headers and rule
        // details.
        setPolicyWithColor(policy, ContextCompat.getColor(getContext(), R.color.c_0c456c));
    }

    public final void setPolicyWithColor(THYRefundCancelPolicy policy, int color) {
        ExpandableLayoutHeader header = new ExpandableLayoutHeader(getContext());
        header.setTitle(getResources().getString(R.string.cancellation_refund_change_rules));
        header.setTitleColor(color);

        RulesLayout rulesLayout = new RulesLayout(getContext());
        // The same colour is passed for rule headers and rule details, so the whole body is one
        // colour.
        rulesLayout.setPolicy(policy, color, color);
        rulesLayout.setListener(this);

        setHeaderView(header);
        // Each call creates a fresh header and RulesLayout from the given policy.
        setExpandableView(rulesLayout);
    }

    @Override
    public final void expand() {
        // The header view is cast to ExpandableLayoutHeader, so expand and collapse need
        // setPolicyWithColor to have run first. The arrow is true when expanded and false when
        // collapsed.
        super.expand();
        ((ExpandableLayoutHeader) getHeaderView()).setArrow(true);
    }

    @Override
    public final void collapse() {
        super.collapse();
        ((ExpandableLayoutHeader) getHeaderView()).setArrow(false);
    }

    @Override
    public final void onFareNoteClicked(String url) {
        // Clicks are dropped when no listener has been set.
        if (this.listener != null) {
            this.listener.onFareNoteClicked(url);
        }
    }

    public void setListener(RulesExpandableViewListener listener) {
        this.listener = listener;
    }

    public interface RulesExpandableViewListener {
        void onFareNoteClicked(String url);
    }
}
