/*
 * Lists the steps of a route as RecyclerView rows, one per NavigationSegment with a direction icon
 * and two lines of text, highlights the tapped row and reports its position to an
 * OnStepSelectedListener. The Theme comes only from the EventBus handler onThemeEvent and is read
 * both in the view holder constructor and in every bind, so a ThemeHolder event must be delivered
 * before rows are created. The adapter registers with the default EventBus on construction or
 * attach and unregisters on detach. DividerItemDecoration draws a line under each visible row.
 */
package com.dorvomex.sdk.internal.maps.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvomex.sdk.R;
import com.dorvomex.sdk.internal.maps.viewholder.ItemViewHolder;
import com.dorvomex.sdk.internal.maps.directions.DirectionsOverlay.SegmentType;
import com.dorvomex.sdk.internal.maps.d.events.ThemeHolder;
import com.dorvomex.sdk.maps.model.NavigationSegment;
import com.dorvomex.sdk.maps.model.Theme;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RouteSummaryAdapter extends RecyclerView.Adapter {

    /**
     * -1 means no step is selected, so every row starts with the default background.
     */
    int selectedPosition = -1;
    private List<NavigationSegment> segments;
    private OnStepSelectedListener listener;
    private Theme theme;

    public RouteSummaryAdapter(List<NavigationSegment> segments) {
        // Guarded because registering a subscriber that is already registered makes EventBus
        // throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(RouteSummaryAdapter.this);
        }
        this.segments = segments;
    }

    public OnStepSelectedListener getListener() {
        return listener;
    }

    public void setListener(OnStepSelectedListener listener) {
        this.listener = listener;
    }

    public RouteStepViewHolder createStepViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ll_navigation_route_row, parent, false);

        return new RouteStepViewHolder(rowView);
    }

    public void bindStep(RouteStepViewHolder holder, int position) {
        holder.bindSegment(segments.get(position));
        // The background is picked on every bind, so notifying a row is enough to move the
        // highlight.
        if (position == selectedPosition) {
            holder.rowView.setBackgroundColor(theme.getPropertyAsColor("view.routesummary.item.container.active"));
        } else {
            holder.rowView.setBackgroundColor(theme.getPropertyAsColor("view.routesummary.item.container.default"));
        }
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with step 1 selected, tapping row 4 rebinds rows 1 and 4 and passes
                // 4 to the listener; the position is the one captured at bind time.
                int selected = selectedPosition;
                selectedPosition = position;
                notifyItemChanged(selected);
                notifyItemChanged(selectedPosition);

                if (getListener() != null) {
                    getListener().onStepSelected(selectedPosition);
                }

            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStep((RouteStepViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStepViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return segments.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Guarded so a second detach does not unregister a subscriber that is no longer
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Does not notify; callers must rebind the affected rows for the highlight to change.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Subscribe
    public void onThemeEvent(ThemeHolder holder) {
        this.theme = holder.getTheme();
    }

    public interface OnStepSelectedListener {

        void onStepSelected(int position);
    }

    /**
     * Draws in onDrawOver, so the line sits above row content. It reserves no item offsets, so it
     * overlaps whatever is below each row.
     */
    public static class DividerItemDecoration extends RecyclerView.ItemDecoration {

        private Drawable divider;

        public DividerItemDecoration(Context context) {
            divider = context.getResources().getDrawable(R.drawable.ll_divider);
        }

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            // The line starts at the parent's left padding and runs to the parent's full width.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth();

            RecyclerView.Adapter adapter = parent.getAdapter();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // For example, a child ending at 200 with bottom margin 4 and a divider 2 tall
                // gets vertical bounds 204 to 206.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

    public class RouteStepViewHolder extends ItemViewHolder {

        public View rowView;
        public ImageView stepImage;
        public TextView titleText;
        public TextView subtitleText;

        public RouteStepViewHolder(View view) {
            super(view);

            rowView = view;

            stepImage = (ImageView) view.findViewById(R.id.stepImageView);
            titleText = (TextView) view.findViewById(R.id.titleTextView);
            subtitleText = (TextView) view.findViewById(R.id.subtitleTextView);

            // The title uses the secondary style and the subtitle the primary style, matching
            // bindSegment, which puts the secondary text in the title.
            titleText.setTextColor(theme.getPropertyAsColor("view.routesummary.item.secondary.color.text"));
            titleText.setBackgroundColor(theme.getPropertyAsColor("view.routesummary.item.secondary.color.background"));
            titleText.setTypeface(theme.getPropertyAsTypeface("view.routesummary.item.secondary.font.name"));
            titleText.setTextSize(theme.getPropertyAsFloat("view.routesummary.item.secondary.font.size"));

            subtitleText.setTextColor(theme.getPropertyAsColor("view.routesummary.item.primary.color.text"));
            subtitleText.setBackgroundColor(theme.getPropertyAsColor("view.routesummary.item.primary.color.background"));
            subtitleText.setTypeface(theme.getPropertyAsTypeface("view.routesummary.item.primary.font.name"));
            subtitleText.setTextSize(theme.getPropertyAsFloat("view.routesummary.item.primary.font.size"));

            // Only the icon's background is themed here; the image itself is set per segment in
            // bindSegment.
            stepImage.setBackgroundColor(theme.getPropertyAsColor("view.routesummary.item.icon.color.background"));
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's current adapter position rather than one captured at bind time.
            if (listener != null) {
                listener.onStepSelected(getAdapterPosition());
            }
        }


        public void bindSegment(NavigationSegment segment) {
            titleText.setText(segment.getSecondaryText());
            subtitleText.setText(segment.getPrimaryText());
            // The icon set comes from the segment type, and the level difference picks the icon: 0
            // gives the flat one, positive the up one, negative the down one. For example, a
            // difference of 2 shows getIconUpRes.
            if (segment.getLevelDifference() == 0) {
                SegmentType segmentType = SegmentType.fromKey(segment.getType());
                stepImage.setImageResource(segmentType.getIconRes());
            } else if (segment.getLevelDifference() > 0) { // Going up
                SegmentType segmentType = SegmentType.fromKey(segment.getType());
                stepImage.setImageResource(segmentType.getIconUpRes());
            } else { // Going down
                SegmentType segmentType = SegmentType.fromKey(segment.getType());
                stepImage.setImageResource(segmentType.getIconDownRes());
            }
        }
    }
}
