/*
 * Shows bup flight tickets in a checkable list and picks one of three holder classes for each
 * ticket's status type. When items load, each ticket is checked exactly when it is eligible.
 */
package com.renribex.mobile.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renribex.mobile.models.FlightItemStatus;
import com.renribex.mobile.network.response.bup.THYBupFlightTicket;
import com.renribex.mobile.ui.adapters.viewholders.BupFlightTicketConfirmViewHolder;
import com.renribex.mobile.ui.adapters.viewholders.BupFlightTicketReadonlyViewHolder;
import com.renribex.mobile.ui.adapters.viewholders.BupFlightTicketViewHolder;

import java.util.List;

public class THYBupFlightTicketAdapter extends THYBaseCheckableAdapter {

    public THYBupFlightTicketAdapter(List items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ENABLED maps to the editable holder, GONE to the confirm holder and DISABLED to the
        // read-only holder.
        if (FlightItemStatus.ENABLED.getType() == viewType) {
            return new BupFlightTicketViewHolder(parent);
        }
        else if (FlightItemStatus.GONE.getType() == viewType) {
            return new BupFlightTicketConfirmViewHolder(parent);
        }
        else if (FlightItemStatus.DISABLED.getType() == viewType) {
            return new BupFlightTicketReadonlyViewHolder(parent);
        }

        // Any other type fails fast, so a new FlightItemStatus value needs its own branch here.
        throw new IllegalArgumentException("unknown view type = [" + viewType + "]");
    }

    @Override
    protected final void onItemsLoaded(List items) {
        for (int i = 0; i < items.size(); i++) {
            // Index i is used both in the loaded list and as the adapter position, so the two must
            // line up one to one.
            setChecked(i, ((THYBupFlightTicket) items.get(i)).isEligible());
        }
    }
}
