/*
 * Shows flight reservations in three row styles chosen by status type. The adapter acts as the
 * info-click listener for every row and as the second listener for the editable row. It forwards
 * info clicks to an outside listener. For an item click, the value the row reports is replaced by
 * the flight looked up at that position.
 */
package com.renribex.mobile.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renribex.mobile.models.FlightItemStatus;
import com.renribex.mobile.models.THYAirportInfo;
import com.renribex.mobile.models.THYMyTripsFlight;
import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemCheckedChangeListener;
import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemInfoClickListener;
import com.renribex.mobile.ui.adapters.viewholders.ReservationDisabledViewHolder;
import com.renribex.mobile.ui.adapters.viewholders.ReservationReadonlyViewHolder;
import com.renribex.mobile.ui.adapters.viewholders.ReservationViewHolder;

import java.util.List;

public class THYFlightReservationAdapter extends THYBaseFlightAdapter implements OnFlightItemCheckedChangeListener, OnFlightItemInfoClickListener {

    /**
     * Optional; while null, info and airport clicks are dropped.
     */
    private OnFlightItemInfoClickListener<THYMyTripsFlight> infoClickListener;

    public THYFlightReservationAdapter(List items) {
        super(items);
    }

    @Override
    public final void onItemInfoClicked(int position, Object value) {
        if (infoClickListener != null) {
            // The flight is re-read from the adapter by position, so the value argument is never
            // used.
            infoClickListener.onItemInfoClicked(position, (THYMyTripsFlight) getItemAt(position));
        }
    }

    @Override
    public final void onAirportInfoClicked(THYAirportInfo info) {
        if (infoClickListener != null) {
            infoClickListener.onAirportInfoClicked(info);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (FlightItemStatus.ENABLED.getType() == viewType) {

            // Only the editable holder gets the adapter twice; the read-only and disabled holders
            // get it once.
            return new ReservationViewHolder(parent, this, this);
        }
        else if (FlightItemStatus.GONE.getType() == viewType) {

            return new ReservationReadonlyViewHolder(parent, this);
        }
        else if (FlightItemStatus.DISABLED.getType() == viewType) {

            return new ReservationDisabledViewHolder(parent, this);
        }

        // Unmapped types throw, so a new status needs its own holder branch.
        throw new IllegalArgumentException("unknown view type = [" + viewType + "]");
    }

    public final void setInfoClickListener(OnFlightItemInfoClickListener<THYMyTripsFlight> value) {
        // May be swapped or cleared at any time, because each click reads the current value.
        infoClickListener = value;
    }
}
