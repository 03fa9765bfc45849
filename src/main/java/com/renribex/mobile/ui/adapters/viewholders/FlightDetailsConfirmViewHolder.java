/*
 * Details holder that binds a flight segment as usual, then hides its selection checkbox and
 * separator, so the segment row cannot be selected.
 */
package com.renribex.mobile.ui.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;

import com.renribex.mobile.models.THYFlightDetails;

public class FlightDetailsConfirmViewHolder extends THYFlightDetailsViewHolder {

    public FlightDetailsConfirmViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public final void bindFlightDetails(THYFlightDetails item) {
        super.bindFlightDetails(item);
        checkBoxSelection.setVisibility(View.GONE);
        seperator.setVisibility(View.GONE);
    }
}
