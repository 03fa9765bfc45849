/*
 * Shows the floors of a map as RecyclerView rows, marking the selected floor, showing an optional
 * per-floor result count and reporting taps to an OnFloorClickListener. Rows are styled from a
 * Theme that arrives only through the EventBus handler onThemeEvent, so a ThemeHolder event must
 * be delivered before the first view holder is created. The adapter registers with the default
 * EventBus when constructed, registers again on attach if needed, and unregisters on detach. The
 * click handler writes selectedPosition and bindFloor reads it to show the selection indicator.
 */
package com.dorvomex.sdk.internal.maps.adapter;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvomex.sdk.R;
import com.dorvomex.sdk.internal.maps.d.events.ThemeHolder;
import com.dorvomex.sdk.maps.model.Floor;
import com.dorvomex.sdk.maps.model.Theme;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LevelsAdapter extends RecyclerView.Adapter {

    /**
     * Adapter position of the selected floor, the first row by default; changed by taps or by
     * setSelectedPosition.
     */
    int selectedPosition = 0;
    private List<Floor> floors;
    /**
     * Maps a floor ordinal to its result count; null hides every count.
     */
    private SparseIntArray resultCounts;
    private OnFloorClickListener listener;
    private Theme theme;

    public LevelsAdapter(List<Floor> floors, SparseIntArray resultCounts) {
        EventBus.getDefault().register(this);
        this.floors = floors;
        this.resultCounts = resultCounts;
    }

    /**
     * Inflates with attachToRoot false because RecyclerView adds the row itself; passing parent
     * still lets the row's layout params be resolved.
     */
    public LevelViewHolder createLevelViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ll_map_levels_row, parent, false);
        return new LevelViewHolder(rowView);
    }

    public void bindLevel(LevelViewHolder holder, int position) {
        holder.bindFloor(floors.get(position));
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the old and new rows are rebound so one indicator hides and the other
                // shows. For example, with floor 0 selected, tapping row 2 notifies rows 0 and 2
                // and selectedPosition becomes 2.
                int selected = selectedPosition;
                selectedPosition = position;
                notifyItemChanged(selected);
                notifyItemChanged(selectedPosition);

                // The listener gets the holder's current adapter position, not the position
                // captured when the row was bound.
                if (selectedPosition != RecyclerView.NO_POSITION && getListener() != null) {
                    getListener().onFloorClick(holder, holder.getAdapterPosition());
                }

            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLevel((LevelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLevelViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return floors.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The constructor has already registered, and EventBus rejects registering the same
        // subscriber twice, so registration is repeated only after a detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }

    public void setListener(OnFloorClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does not notify the adapter; visible rows show the new counts only once they are rebound.
     */
    public void setResultCounts(SparseIntArray resultCounts) {
        this.resultCounts = resultCounts;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Does not redraw rows either.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public OnFloorClickListener getListener() {
        return listener;
    }

    @Subscribe
    public void onThemeEvent(ThemeHolder holder) {
        this.theme = holder.getTheme();
    }

    public interface OnFloorClickListener {

        void onFloorClick(LevelViewHolder levelViewHolder, int position);
    }

    public class LevelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View rowView;

        View selectionIndicator;
        TextView titleText;
        TextView countText;
        TextView descriptionText;
        ImageView thumbnail;

        public LevelViewHolder(View view) {
            super(view);

            rowView = view;
            // theme must be non-null here; every color, typeface and size below is read from it
            // once per holder.
            rowView.setBackgroundColor(theme.getPropertyAsColor("view.levels.color.overlay"));
            rowView.invalidate();
            selectionIndicator = view.findViewById(R.id.selectionIndicatorImageView);
            titleText = (TextView) view.findViewById(R.id.titleTextView);
            countText = (TextView) view.findViewById(R.id.resultCountTextView);
            descriptionText = (TextView) view.findViewById(R.id.descriptionTextView);

            titleText.setTextColor(theme.getPropertyAsColor("view.levels.level.primary.color.text"));
            titleText.setBackgroundColor(theme.getPropertyAsColor("view.levels.level.primary.color.background"));
            titleText.setTypeface(theme.getPropertyAsTypeface("view.levels.level.primary.font.name"));
            titleText.setTextSize(theme.getPropertyAsFloat("view.levels.level.primary.font.size"));

            countText.setTextColor(theme.getPropertyAsColor("view.levels.level.count.color.text"));
            countText.setBackgroundColor(theme.getPropertyAsColor("view.levels.level.count.color.background"));
            countText.setTypeface(theme.getPropertyAsTypeface("view.levels.level.count.font.name"));
            countText.setTextSize(theme.getPropertyAsFloat("view.levels.level.count.font.size"));

            descriptionText.setTextColor(theme.getPropertyAsColor("view.levels.level.secondary.color.text"));
            descriptionText.setBackgroundColor(theme.getPropertyAsColor("view.levels.level.secondary.color.background"));
            descriptionText.setTypeface(theme.getPropertyAsTypeface("view.levels.level.secondary.font.name"));
            descriptionText.setTextSize(theme.getPropertyAsFloat("view.levels.level.secondary.font.size"));

            selectionIndicator.setBackgroundColor(theme.getPropertyAsColor("view.levels.level.icon.color.background"));
            Drawable iconDrawable = ((ImageView)selectionIndicator).getDrawable();
            // SRC_ATOP tints only the icon's opaque pixels with the theme color. This assumes
            // selectionIndicator is an ImageView that has a drawable.
            iconDrawable.setColorFilter(
                    new PorterDuffColorFilter(theme.getPropertyAsColor("view.levels.level.icon.color.tint"), PorterDuff.Mode.SRC_ATOP));
            iconDrawable.invalidateSelf();
        }

        @Override
        public void onClick(View v) {
        }

        public void bindFloor(Floor floor) {
            titleText.setText(floor.getName());
            descriptionText.setText(floor.getName() + " / " + floor.getDetails());
            // The selection check and the count lookup use getAdapterPosition, while the texts
            // come from the floor argument.
            if (getAdapterPosition() == selectedPosition) {
                selectionIndicator.setVisibility(View.VISIBLE);
            } else {
                selectionIndicator.setVisibility(View.INVISIBLE);
            }
            if (resultCounts != null) {
                Floor itemFloor = floors.get(getAdapterPosition());
                Integer results = resultCounts.get(itemFloor.getOrdinal());
                // SparseIntArray returns 0 for a missing ordinal, so absent and zero counts both
                // hide the count. A count of 5 shows as 5 followed by the results string.
                if (results != 0) {
                    countText.setText("" + results + " " + countText.getResources().getString(R.string.ll_results));
                    countText.setVisibility(View.VISIBLE);
                } else {
                    countText.setText("");
                    countText.setVisibility(View.GONE);
                }
            } else {
                countText.setText("");
                countText.setVisibility(View.GONE);
            }
        }
    }
}
