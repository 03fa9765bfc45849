/*
 * Extends the base adapter with per-position check state kept in a SparseBooleanArray, separate
 * from the holders. Each bind and each recycle copies that state into the holder, which must
 * implement Checkable. Checkbox changes reported through onCheckedChanged2 write it back and go on
 * to an optional listener. Every row's view type comes from one shared status.
 */
package com.renribex.mobile.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.widget.CheckBox;
import android.widget.Checkable;

import com.renribex.mobile.models.FlightItemStatus;
import com.renribex.mobile.ui.adapters.viewholders.OnFlightItemCheckedChangeListener;
import com.renribex.mobile.ui.adapters.viewholders.THYBaseViewHolder;

import java.util.List;

public abstract class THYBaseCheckableAdapter<M> extends THYBaseAdapter implements OnFlightItemCheckedChangeListener {

    private SparseBooleanArray checkedPositions = new SparseBooleanArray();
    private static String logTag = THYBaseCheckableAdapter.class.getSimpleName();
    private FlightItemStatus status;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((THYBaseViewHolder) holder, position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        THYBaseViewHolder thyBaseViewHolder = (THYBaseViewHolder) holder;
        // The recycled holder is synced with its current position; if it has none (-1), the lookup
        // finds no entry and the holder is unchecked.
        syncCheckState((Checkable) thyBaseViewHolder, thyBaseViewHolder.getAdapterPosition());
        super.onViewRecycled(thyBaseViewHolder);
    }

    public THYBaseCheckableAdapter(List items) {
        super(items);
        // Runs inside this constructor, so a subclass override executes before the subclass's own
        // field initializers.
        onItemsLoaded(items);
    }

    protected void onItemsLoaded(List<M> items) {
    }


    @Override
    public void bindItem(THYBaseViewHolder holder, int position) {
        // Rejects holders that are not Checkable before binding, because check state is pushed
        // into them right afterwards.
        if (!(holder instanceof Checkable)) {
            throw new ClassCastException("view holder must a checkable instance");
        }
        super.bindItem(holder, position);
        syncCheckState((Checkable) holder, position);
    }

    private void syncCheckState(Checkable checkableView, int position) {
        // Positions never set read as false, and setChecked is called on the view only when the
        // state differs.
        boolean isChecked = isPositionChecked(position);
        if (isChecked != checkableView.isChecked()) {
            checkableView.setChecked(isChecked);
        }
    }

    /**
     * Checking all writes true for each current position, while unchecking clears the whole array,
     * including positions beyond the item count.
     */
    public final void setAllChecked(boolean checked) {
        if (checked) {
            for (int i = 0; i < getItemCount(); i++) {
                setChecked(i, true);
            }

        } else {
            checkedPositions.clear();

        }

        notifyItemRangeChanged(0, getItemCount());
    }


    public final boolean isAllChecked() {
        // Stops at the first unchecked position; an empty adapter counts as all checked.
        boolean isAllChecked = false;
        for (int i = 0; i < getItemCount(); i++) {
            isAllChecked = isPositionChecked(i);
            if (!isAllChecked) {
                return isAllChecked;
            }
        }
        return true;
    }

    public final boolean hasChecked() {
        boolean hasChecked = false;
        for (int i = 0; i < getItemCount(); i++) {
            boolean isChecked = isPositionChecked(i);
            if (isChecked) {
                hasChecked = true;
                break;
            }
        }
        return hasChecked;
    }

    public final SparseBooleanArray getCheckedPositions() {
        return checkedPositions;
    }

    private boolean isPositionChecked(int position) {
        return checkedPositions.get(position);
    }

    public void setChecked(int position, boolean checked) {
        checkedPositions.put(position, checked);
    }

    public final void setStatus(FlightItemStatus status) {
        this.status = status;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same view type: the status's type, or 0 when no status is set.
        return status != null ? status.getType() : 0;
    }

    private OnFlightItemCheckedChangeListener checkedChangeListener;

    public final void setCheckedChangeListener(OnFlightItemCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }


    @Override
    public final void onCheckedChanged2(CheckBox checkBox, boolean isChecked, int position) {
        // Records the new state before forwarding, so the listener sees it already stored.
        setChecked(position, isChecked);
        if (checkedChangeListener != null) checkedChangeListener.onCheckedChanged2(checkBox, isChecked, position);

    }
}
