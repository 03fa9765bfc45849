/*
 * Connected ticket holder in which the first segment uses the disabled details holder, whose
 * checkbox shows but cannot change. Later segments use the confirm holder, which hides the
 * checkbox and separator.
 */
package com.renribex.mobile.ui.adapters.viewholders;

import android.view.ViewGroup;

import com.renribex.mobile.models.ConnectedTicketViewHolderModel;

public class ConnectedDisabledTicketViewHolder extends ConnectedTicketViewHolder {

    public ConnectedDisabledTicketViewHolder(ConnectedTicketViewHolderModel viewModel) {
        super(viewModel);
    }

    @Override
    protected final THYFlightDetailsViewHolder createDetailsViewHolder(boolean firstSegment) {
        return firstSegment
                ? new FlightDetailsDisabledViewHolder((ViewGroup) itemView)
                : new FlightDetailsConfirmViewHolder((ViewGroup) itemView);
    }
}
