/*
 * Binds a ticket like the base holder, then disables the selection checkbox, so its checked state,
 * set from eligibility, stays visible but cannot be changed.
 */
package com.renribex.mobile.ui.adapters.viewholders;

import android.view.ViewGroup;

import com.renribex.mobile.network.response.bup.THYBupFlightTicket;

public class BupFlightTicketReadonlyViewHolder extends BupFlightTicketViewHolder {

    public BupFlightTicketReadonlyViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public final void bind(THYBupFlightTicket item) {
        super.bind(item);
        checkBoxSelection.setEnabled(false);
    }
}
