/*
 * Lists fare rules as text views created in code: for each flight policy a header followed by its
 * rule lines, then a clickable fare notes entry carrying the policy's fare URL. When a policy has
 * no flight policies, only the fare notes entry is shown, even if its URL is empty. Clicking the
 * entry passes the URL captured when the entry was built to the listener, if one is set.
 */
package com.renribex.mobile.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lorberix.mea.android.utils.MTSListUtils;
import com.renribex.mobile.R;
import com.renribex.mobile.models.THYFlightPolicy;
import com.renribex.mobile.models.THYRefundCancelPolicy;

import java.util.ArrayList;

public class RulesLayout extends CustomExpandableView {

    /**
     * Cached once in the constructor and used for every dimension and string lookup.
     */
    private Resources resources;

    /**
     * While null, fare note clicks are ignored.
     */
    RulesLayoutListener listener;

    public RulesLayout(Context context) {
        this(context, null);
    }

    public RulesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        resources = getResources();
    }

    public final void showFareNotes() {
        // Appends a fare notes entry with an empty URL after whatever is already shown, since
        // nothing is removed first.
        addFareNotesView("");
    }


    public final void setPolicy(THYRefundCancelPolicy policy, int headerColor, int detailColor) {
        // Clearing first lets setPolicy be called again without duplicating rows.
        removeAllViews();

        ArrayList<THYFlightPolicy> flightPolicies = policy.getPolicies();
        // A null or empty list falls back to the fare notes entry alone, whatever its URL, and
        // skips the empty-URL check at the end.
        if (MTSListUtils.isNullOrEmpty(flightPolicies)) {
            addFareNotesView(policy.getFareUrl());
            return;
        }

        for (THYFlightPolicy flightPolicy : flightPolicies) {
            THYTextView headerText = new THYTextView(getContext());
            // Headers get horizontal padding on the left only, with equal vertical padding above
            // and below.
            headerText.setPadding(resources.getDimensionPixelSize(R.dimen.layout_rules_padding_horizontal),
                    resources.getDimensionPixelSize(R.dimen.layout_rules_header_padding_vertical),
                    0,
                    resources.getDimensionPixelSize(R.dimen.layout_rules_header_padding_vertical));
            headerText.setText(flightPolicy.getHeader());
            headerText.setTextColor(headerColor);
            // The pixel size comes from the dimension and is set with COMPLEX_UNIT_PX, so it is
            // not scaled a second time.
            headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.layout_rules_header_text_size));
            addView(headerText);

            for (String rule : flightPolicy.getItems()) {
                //rule is just simple text right now
                THYTextView ruleTextView = new THYTextView(getContext());
                // Rule lines are padded on both sides but only at the bottom, so each sits close
                // under the line above it.
                ruleTextView.setPadding(resources.getDimensionPixelSize(R.dimen.layout_rules_padding_horizontal),
                        0,
                        resources.getDimensionPixelSize(R.dimen.layout_rules_padding_horizontal),
                        resources.getDimensionPixelSize(R.dimen.layout_rules_detail_padding_bottom));
                ruleTextView.setText(rule);
                ruleTextView.setTextColor(detailColor);
                ruleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.layout_rules_detail_text_size));
                addView(ruleTextView);
            }
        }

        //if there is a fare url, add it to our rules
        if (!TextUtils.isEmpty(policy.getFareUrl())) {
            // When policies are present, the fare notes entry appears only if the URL is
            // non-empty.
            addFareNotesView(policy.getFareUrl());
        }
    }

    private void addFareNotesView(String fareNotesUrl) {
        THYTextView fareNotesHeader = new THYTextView(getContext());
        fareNotesHeader.setPadding(resources.getDimensionPixelSize(R.dimen.layout_rules_padding_horizontal),
                resources.getDimensionPixelSize(R.dimen.layout_rules_header_padding_vertical),
                0,
                resources.getDimensionPixelSize(R.dimen.layout_rules_header_padding_vertical));
        fareNotesHeader.setText(resources.getString(R.string.title_fare_notes));
        fareNotesHeader.setTextColor(ContextCompat.getColor(getContext(), R.color.c_28C8FF));
        fareNotesHeader.setOnClickListener(new OnClickListener() {

            // The URL is copied into the listener when the entry is built, so each entry reports
            // its own URL even if later calls add others.
            private String url = fareNotesUrl;

            @Override
            public void onClick(View view) {
                if (RulesLayout.this.listener != null) {
                    RulesLayout.this.listener.onFareNoteClicked(this.url);
                }
            }
        });
        addView(fareNotesHeader);
    }

    public void setListener(RulesLayoutListener listener) {
        this.listener = listener;
    }

    public interface RulesLayoutListener {
        void onFareNoteClicked(String fareNoteUrl);
    }
}
