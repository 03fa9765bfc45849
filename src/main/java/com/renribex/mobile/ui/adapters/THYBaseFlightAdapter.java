/*
 * Wraps a checkable list of flights and adds three per-adapter switches that change how rows are
 * typed, checked and marked. When departed flights are disabled, a departed flight reports the
 * DISABLED view type. Checking a DISABLED row is then ignored unless disabled items are allowed.
 * Each bind also marks the holder selectable only when its flight id equals the selected id. The
 * setters only store values, so they take effect on the next bind or view-type query.
 */
package com.renribex.mobile.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.renribex.mobile.models.FlightItemStatus;
import com.renribex.mobile.models.THYMyTripsFlight;
import com.renribex.mobile.ui.adapters.viewholders.THYBaseViewHolder;

import java.util.List;

public abstract class THYBaseFlightAdapter<M extends THYMyTripsFlight> extends THYBaseCheckableAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder a subclass creates must be a THYBaseViewHolder, or this cast throws
        // ClassCastException.
        bindItem((THYBaseViewHolder) holder, position);
    }
    private String selectedFlightId;
    private boolean departedDisabled;
    private boolean allowDisabledItems;

    public THYBaseFlightAdapter(List items) {
        super(items);
    }

    @Override
    public final void bindItem(THYBaseViewHolder holder, int position) {
        super.bindItem(holder, position);

        // With a null or empty selected id, setSelectable is not called at all, so the holder's
        // selectable state is left as it was.
        if (!TextUtils.isEmpty(selectedFlightId)) {
            holder.setSelectable(TextUtils.equals(selectedFlightId, ((THYMyTripsFlight) getItemAt(position)).getFlightId()));
        }
    }

    public final void setDepartedDisabled(boolean value) {
        departedDisabled = value;
    }

    /**
     * When set, items shown as disabled can be checked as well.
     */
    public final void setAllowDisabledItems(boolean allowDisabledItems) {
        this.allowDisabledItems = allowDisabledItems;
    }

    @Override
    public final void setChecked(int position, boolean checked) {
        // Disabled is judged by the view type, so with departedDisabled set a departed flight
        // cannot be checked; the call is dropped silently rather than rejected.
        if (allowDisabledItems || getItemViewType(position) != FlightItemStatus.DISABLED.getType()) {
            super.setChecked(position, checked);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The departed test runs before the base type, so it overrides whatever the base adapter
        // would report for that flight.
        if (departedDisabled && ((THYMyTripsFlight) getItemAt(position)).isDeparted()) {
            return FlightItemStatus.DISABLED.getType();
        }

        return super.getItemViewType(position);
    }

    public final void setSelectedFlightId(String value) {
        selectedFlightId = value;
    }
}
