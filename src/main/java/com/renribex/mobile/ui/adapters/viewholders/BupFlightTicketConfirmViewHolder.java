/*
 * Binds a ticket like the base holder, then hides the selection checkbox and separator, so the
 * ticket appears as a display-only row without any selection control.
 */
package com.renribex.mobile.ui.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;

import com.renribex.mobile.network.response.bup.THYBupFlightTicket;

public class BupFlightTicketConfirmViewHolder extends BupFlightTicketViewHolder {

    public BupFlightTicketConfirmViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public final void bind(THYBupFlightTicket item) {
        super.bind(item);
        checkBoxSelection.setVisibility(View.GONE);
        seperator.setVisibility(View.GONE);
    }

}
