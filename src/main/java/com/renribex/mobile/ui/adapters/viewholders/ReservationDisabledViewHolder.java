/*
 * Reservation row that passes null as the superclass's second constructor argument and binds a
 * flight as usual. It then disables the checkbox, so its state shows but stays fixed.
 */
package com.renribex.mobile.ui.adapters.viewholders;

import android.view.ViewGroup;

import com.renribex.mobile.models.THYMyTripsFlight;

public class ReservationDisabledViewHolder extends ReservationViewHolder {

    public ReservationDisabledViewHolder(ViewGroup parent, OnFlightItemInfoClickListener onFlightItemInfoClickListener) {
        super(parent, null, onFlightItemInfoClickListener);
    }

    @Override
    public final void bind(THYMyTripsFlight item) {
        super.bind(item);
        checkBox.setEnabled(false);
    }
}
