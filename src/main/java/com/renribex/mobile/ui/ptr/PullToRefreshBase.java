/*
 * Pull detection runs in two steps. onInterceptTouchEvent watches the child's gestures and claims
 * one once the finger moves past the touch slop in a permitted direction while the child is at
 * that edge. onTouchEvent then consumes the gesture until it ends, and a release at least
 * refreshDistance from the touch-down point calls startRefresh. startRefresh sets refreshing,
 * which switches off interception until onRefreshComplete clears it. Subclasses supply the wrapped
 * view and the edge tests.
 */
package com.renribex.mobile.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrolling view so that pulling past its start or its end asks the listener to refresh.
 * While refreshing, a label shows above or below the view until onRefreshComplete is called.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface ILoadingLayout {
        void setRefreshingLabel(CharSequence refreshingLabel);
    }

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private final int touchSlop;
    private final int refreshDistance;

    private Mode mode = Mode.PULL_FROM_START;
    /**
     * Set only when a pull is detected, so it keeps the direction of the last pull until the next
     * one.
     */
    private Mode currentMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    /**
     * While true, onInterceptTouchEvent claims nothing, so no second refresh can start.
     */
    private boolean refreshing;
    private boolean beingDragged;
    /**
     * Taken at ACTION_DOWN, and used both for the slop check and for the release distance.
     */
    private float initialY;
    private CharSequence refreshingLabel = "Loading...";

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64 dp in pixels, for example 128 px at a density of 2.
        refreshDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());

        headerView = createLabelView(context);
        footerView = createLabelView(context);
        // Called from this constructor, so a subclass implementation runs before the subclass's
        // own field initializers.
        refreshableView = createRefreshableView(context, attrs);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 lets the wrapped view fill the space between the two labels.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView createLabelView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        return view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    /**
     * The direction of the pull that started the current refresh.
     */
    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    /**
     * Each call returns a new proxy, but all of them write the same label text and
     * refreshingLabel.
     */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setRefreshingLabel(CharSequence label) {
                refreshingLabel = label;
                headerView.setText(label);
                footerView.setText(label);
            }
        };
    }

    /**
     * Until this is called, refreshing stays true and no further pull is detected.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
        footerView.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing || mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive dy means the finger moved down, which is a pull from the start.
                float dy = event.getY() - initialY;
                // With a touch slop of 16 px, moving down 20 px while the list is at its top
                // claims the gesture as a pull from the start.
                if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
                    currentMode = Mode.PULL_FROM_START;
                    beingDragged = true;
                } else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    currentMode = Mode.PULL_FROM_END;
                    beingDragged = true;
                }
                break;
            // Up, cancel and other actions end any pull in progress without claiming the event.
            default:
                beingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture away from the child and sends it to
        // onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only gestures claimed in onInterceptTouchEvent are handled here.
        if (!beingDragged) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            beingDragged = false;
            // The distance is measured without sign, so the same threshold applies in both
            // directions.
            float distance = Math.abs(event.getY() - initialY);
            // A cancel never refreshes. With refreshDistance 128 px, releasing at 100 px also does
            // nothing.
            if (event.getAction() == MotionEvent.ACTION_UP && distance >= refreshDistance) {
                startRefresh();
            }
        }
        return true;
    }

    private void startRefresh() {
        refreshing = true;
        // The label shown is on the side the pull came from.
        TextView label = currentMode == Mode.PULL_FROM_START ? headerView : footerView;
        label.setText(refreshingLabel);
        label.setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }
}
