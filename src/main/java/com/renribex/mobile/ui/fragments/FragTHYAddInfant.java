/*
 * Shows the reservation number, the add-infant rules from the validation response and a count
 * selector capped at the allowed maximum. The two argument fields are filled by
 * FragTHYAddInfantBuilder.injectArguments before the views are set up. Continue posts the chosen
 * count as an AddInfantContinueClickEvent for the host to act on.
 */
package com.renribex.mobile.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.renribex.mobile.R;
import com.renribex.mobile.events.AddInfantContinueClickEvent;
import com.renribex.mobile.network.response.addinfant.THYResponseAddInfantValidate;
import com.renribex.mobile.ui.views.PassengerCountSelector;
import com.renribex.mobile.ui.views.PnrLayout;
import com.renribex.mobile.ui.views.THYTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * First add-infant step: shows the rules from the validation response and lets the user pick how
 * many infants to add, up to the allowed maximum. Continue posts the count to the host activity.
 */
@FragmentWithArgs
public class FragTHYAddInfant extends THYBaseFragment implements View.OnClickListener {
    /**
     * Both fields are package-private so the builder can assign them directly.
     */
    @Arg
    String pnr;
    @Arg
    THYResponseAddInfantValidate response;

    /**
     * Kept as a field because the count is read on click, not when the views are built.
     */
    private PassengerCountSelector selectorInfantCount;

    @Override
    protected final int getLayoutId() {
        return R.layout.layout_frag_add_infant;
    }

    @Override
    protected final void initViews(View root) {
        ((PnrLayout) root.findViewById(R.id.add_infant_layout_pnr)).setPnr(pnr);

        selectorInfantCount = (PassengerCountSelector) root.findViewById(R.id.add_infant_count_selector);
        selectorInfantCount.setTitle(getString(R.string.infant));
        // Resetting with the response's maximum sets the upper bound the user can pick.
        selectorInfantCount.reset(response.getMaxInfantCount());

        LinearLayout layoutRules = (LinearLayout) root.findViewById(R.id.add_infant_layout_rules);
        // A null rule list leaves the rules area empty instead of failing.
        if (response.getAddInfantRules() != null) {
            for (String rule : response.getAddInfantRules()) {
                // One text view per rule, added in the order the response lists them.
                THYTextView textViewRule = new THYTextView(getActivity());
                textViewRule.setText(rule);
                layoutRules.addView(textViewRule);
            }
        }

        ((Button) root.findViewById(R.id.add_infant_button_continue)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The count is read at click time, so it is whatever the selector shows then.
        EventBus.getDefault().post(new AddInfantContinueClickEvent(selectorInfantCount.getCount()));
    }
}
