/*
 * Stand-in for the slide-expandable list library (com.tjerkw.slideexpandable), which no registry
 * serves here: wraps a ListAdapter so that a click on a row's toggle button slides the row's
 * expandable view open, closing the row opened before; a second click slides it shut.
 */
package com.tjerkw.slideexpandable.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

public class SlideExpandableListAdapter implements WrapperListAdapter {

    private final ListAdapter wrapped;
    private final int toggleButtonId;
    private final int expandableViewId;
    private int animationDuration = 330;
    /** Position of the open row, or -1 when all rows are shut. */
    private int openPosition = -1;
    /** Expandable view of the open row; it may have been reused for another row since. */
    private View openView;

    public SlideExpandableListAdapter(ListAdapter wrapped, int toggleButtonId, int expandableViewId) {
        this.wrapped = wrapped;
        this.toggleButtonId = toggleButtonId;
        this.expandableViewId = expandableViewId;
    }

    /**
     * @param duration length of the open and shut slides in milliseconds
     */
    public void setAnimationDuration(int duration) {
        animationDuration = duration;
    }

    /**
     * Shuts the open row, if there is one.
     *
     * @return whether a row was open
     */
    public boolean collapseLastOpen() {
        if (openPosition == -1) {
            return false;
        }
        if (openView != null && Integer.valueOf(openPosition).equals(openView.getTag(expandableViewId))) {
            slide(openView, false);
        }
        openPosition = -1;
        openView = null;
        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = wrapped.getView(position, convertView, parent);
        final View target = view.findViewById(expandableViewId);
        target.setTag(expandableViewId, position);
        target.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        target.setVisibility(position == openPosition ? View.VISIBLE : View.GONE);
        if (position == openPosition) {
            openView = target;
        }
        view.findViewById(toggleButtonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == openPosition) {
                    collapseLastOpen();
                } else {
                    collapseLastOpen();
                    slide(target, true);
                    openPosition = position;
                    openView = target;
                }
            }
        });
        return view;
    }

    /**
     * Grows the view from nothing to its full height, or shrinks it to nothing and hides it.
     */
    private void slide(final View target, final boolean open) {
        final ViewGroup.LayoutParams params = target.getLayoutParams();
        int width = ((View) target.getParent()).getWidth();
        target.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int fullHeight = target.getMeasuredHeight();
        ValueAnimator animator = open ? ValueAnimator.ofInt(0, fullHeight) : ValueAnimator.ofInt(target.getHeight(), 0);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.height = (Integer) animation.getAnimatedValue();
                target.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                target.setVisibility(open ? View.VISIBLE : View.GONE);
            }
        });
        params.height = open ? 0 : target.getHeight();
        target.setVisibility(View.VISIBLE);
        animator.start();
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return wrapped.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return wrapped.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        wrapped.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrapped.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return wrapped.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return wrapped.isEmpty();
    }
}
