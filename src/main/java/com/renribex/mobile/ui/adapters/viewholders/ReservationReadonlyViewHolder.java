/*
 * Reservation row that passes null as the superclass's second constructor argument and binds a
 * flight as usual. It then hides the checkbox entirely, leaving the row without a selection
 * control.
 */
package com.renribex.mobile.ui.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;

import com.renribex.mobile.models.THYMyTripsFlight;

public class ReservationReadonlyViewHolder extends ReservationViewHolder {

    public ReservationReadonlyViewHolder(ViewGroup parent, OnFlightItemInfoClickListener onFlightItemInfoClickListener) {
        super(parent, null, onFlightItemInfoClickListener);
    }

    @Override
    public final void bind(THYMyTripsFlight item) {
        super.bind(item);
        checkBox.setVisibility(View.GONE);
    }
}
