/*
 * Looks up five required child views of the summary layout by id, casts each to its custom view
 * type and stores it on the target fragment. unbind clears all five fields and the target
 * reference.
 */
package com.renribex.mobile.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renribex.mobile.R;
import com.renribex.mobile.ui.views.FareInfoLayout;
import com.renribex.mobile.ui.views.PassengerNameView;
import com.renribex.mobile.ui.views.PnrLayout;
import com.renribex.mobile.ui.views.RefundInfoLayout;
import com.renribex.mobile.ui.views.RulesExpandableView;

public class FragTHYBupSummary_ViewBinding<T extends FragTHYBupSummary> implements Unbinder {
    private T target;

    public FragTHYBupSummary_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type. A layout
        // lacking any of these ids therefore fails here, at bind time, rather than later with a
        // null field.
        target.layoutPnr = Utils.findRequiredViewAsType(source, R.id.bup_summary_layout_pnr, "field 'layoutPnr'", PnrLayout.class);
        target.viewPassengers = Utils.findRequiredViewAsType(source, R.id.bup_summary_passengers, "field 'viewPassengers'", PassengerNameView.class);
        target.viewRules = Utils.findRequiredViewAsType(source, R.id.bup_summary_layout_rules, "field 'viewRules'", RulesExpandableView.class);
        target.layoutRefund = Utils.findRequiredViewAsType(source, R.id.bup_summary_layout_refund, "field 'layoutRefund'", RefundInfoLayout.class);
        target.layoutFareInfo = Utils.findRequiredViewAsType(source, R.id.bup_summary_layout_fare_info, "field 'layoutFareInfo'", FareInfoLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target was nulled at the end of the first unbind, so a second call throws. Nulling
        // the fields lets the fragment drop its references to these views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layoutPnr = null;
        target.viewPassengers = null;
        target.viewRules = null;
        target.layoutRefund = null;
        target.layoutFareInfo = null;

        this.target = null;
    }
}
