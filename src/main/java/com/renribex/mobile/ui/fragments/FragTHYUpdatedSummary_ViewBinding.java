/*
 * Connects FragTHYUpdatedSummary's seven view fields to views in an inflated layout and later
 * clears them. The constructor looks up each id under the given root with findRequiredViewAsType,
 * which throws, naming the field, if a view is absent or of the wrong class. unbind sets each
 * field back to null and drops the target, so a second call throws.
 */
package com.renribex.mobile.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renribex.mobile.R;
import com.renribex.mobile.ui.views.FareInfoLayout;
import com.renribex.mobile.ui.views.PassengerNameView;
import com.renribex.mobile.ui.views.PnrLayout;
import com.renribex.mobile.ui.views.THYTextView;

public class FragTHYUpdatedSummary_ViewBinding<T extends FragTHYUpdatedSummary> implements Unbinder {

    /**
     * Stays non-null until unbind; unbind uses that to detect a second call.
     */
    private T target;

    public FragTHYUpdatedSummary_ViewBinding(T target, View source) {
        this.target = target;

        // Each description string is used only in the error message when the lookup fails.
        target.layoutPnr = Utils.findRequiredViewAsType(source, R.id.updated_summary_pnr, "field 'layoutPnr'", PnrLayout.class);
        target.viewPassengers = Utils.findRequiredViewAsType(source, R.id.updated_summary_passengers, "field 'viewPassengers'", PassengerNameView.class);
        target.textViewInfo = Utils.findRequiredViewAsType(source, R.id.updated_summary_text_info, "field 'textViewInfo'", THYTextView.class);
        target.layoutUpdatedFlightsHeader = Utils.findRequiredViewAsType(source, R.id.updated_summary_layout_updated_header, "field 'layoutUpdatedFlightsHeader'", LinearLayout.class);
        target.recyclerViewUpdatedFlights = Utils.findRequiredViewAsType(source, R.id.updated_summary_flights_new, "field 'recyclerViewUpdatedFlights'", RecyclerView.class);
        target.layoutOriginalFlights = Utils.findRequiredViewAsType(source, R.id.updated_summary_layout_original, "field 'layoutOriginalFlights'", LinearLayout.class);
        target.layoutFare = Utils.findRequiredViewAsType(source, R.id.updated_summary_fare, "field 'layoutFare'", FareInfoLayout.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind fails fast here instead of nulling fields on a fragment that may have
        // been bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layoutPnr = null;
        target.viewPassengers = null;
        target.textViewInfo = null;
        target.layoutUpdatedFlightsHeader = null;
        target.recyclerViewUpdatedFlights = null;
        target.layoutOriginalFlights = null;
        target.layoutFare = null;

        // Dropping the reference lets the fragment be collected even if this binder object is
        // kept.
        this.target = null;
    }

}
