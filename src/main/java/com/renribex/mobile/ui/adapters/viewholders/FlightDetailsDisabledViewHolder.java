/*
 * Details holder built without a checked-change listener that binds a segment as usual, then
 * disables its checkbox, so the checked state shows but cannot be toggled.
 */
package com.renribex.mobile.ui.adapters.viewholders;

import android.view.ViewGroup;

import com.renribex.mobile.models.THYFlightDetails;

public class FlightDetailsDisabledViewHolder extends THYFlightDetailsViewHolder {

    public FlightDetailsDisabledViewHolder(ViewGroup parent) {
        this(parent, null);
    }

    private FlightDetailsDisabledViewHolder(ViewGroup parent, OnFlightItemCheckedChangeListener checkedChangeListener) {
        // The cast fixes which superclass constructor receives the null listener.
        super(parent, (OnFlightItemCheckedChangeListener) null);
    }

    @Override
    public final void bindFlightDetails(THYFlightDetails item) {
        super.bindFlightDetails(item);
        checkBoxSelection.setEnabled(false);
    }
}
