/*
 * Connected ticket holder in which every segment, the first included, uses the confirm details
 * holder, so no segment shows a selection checkbox or separator.
 */
package com.renribex.mobile.ui.adapters.viewholders;

import android.view.ViewGroup;

import com.renribex.mobile.models.ConnectedTicketViewHolderModel;

public class ConnectedConfirmTicketViewHolder extends ConnectedTicketViewHolder {

    public ConnectedConfirmTicketViewHolder(ConnectedTicketViewHolderModel viewModel) {
        super(viewModel);
    }

    @Override
    protected final THYFlightDetailsViewHolder createDetailsViewHolder(boolean firstSegment) {
        return new FlightDetailsConfirmViewHolder((ViewGroup) itemView);
    }
}
