/*
 * Stand-in for the android-spinnerwheel library, which no registry serves here: the base of the
 * wheel views. It keeps the adapter, the current item and the listeners, and turns drags and flings
 * along the wheel's axis into scrolling that comes to rest on an item.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import antistatic.spinnerwheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheel extends View {

    private static final int SETTLE_DURATION = 400;

    protected int mCurrentItemIdx = 0;
    protected int mVisibleItems = 5;
    /** How far the items have been dragged from their resting place, in pixels along the axis. */
    protected int mScrollingOffset;
    protected WheelViewAdapter mViewAdapter;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private int lastScrollerPosition;
    private boolean isScrollingPerformed;
    private boolean isTouched;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public AbstractWheel(Context context) {
        this(context, null, 0);
    }

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                doScroll(-Math.round(isHorizontal() ? distanceX : distanceY));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollerPosition = 0;
                scroller.fling(0, 0, Math.round(isHorizontal() ? velocityX : velocityY), 0,
                        -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2, 0, 0);
                invalidate();
                return true;
            }
        });
    }

    /**
     * True when the items run from left to right, false when they run from top to bottom.
     */
    protected abstract boolean isHorizontal();

    /**
     * Length of one item along the wheel's axis, in pixels.
     */
    protected abstract int getItemDimension();

    /**
     * Shows the items beside the current one in full at 1 and dimmed at 0.
     */
    public abstract void setSelectorPaintCoeff(float coeff);

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(dataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(dataObserver);
        }
        dataObserver.onChanged();
    }

    protected int getItemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        return mCurrentItemIdx;
    }

    /**
     * Makes the item the current one at once; an index outside the adapter's items is ignored.
     */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return;
        }
        scroller.forceFinished(true);
        mScrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    private void changeCurrentItem(int index) {
        int old = mCurrentItemIdx;
        if (index != old) {
            mCurrentItemIdx = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            scroller.forceFinished(true);
            isTouched = true;
        }
        gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isTouched = false;
            if (isScrollingPerformed && scroller.isFinished()) {
                settle();
            }
        }
        return true;
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            setSelectorPaintCoeff(1);
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Moves the items by delta pixels. Each whole item passed makes the next one current; the first
     * and the last item can be dragged no further than half an item past the middle.
     */
    private void doScroll(int delta) {
        int dimension = getItemDimension();
        if (dimension == 0) {
            return;
        }
        mScrollingOffset += delta;
        int index = Math.max(0, Math.min(getItemsCount() - 1, mCurrentItemIdx - mScrollingOffset / dimension));
        mScrollingOffset -= (mCurrentItemIdx - index) * dimension;
        if (index == 0 && mScrollingOffset > dimension / 2) {
            mScrollingOffset = dimension / 2;
            scroller.forceFinished(true);
        }
        if (index == getItemsCount() - 1 && mScrollingOffset < -dimension / 2) {
            mScrollingOffset = -dimension / 2;
            scroller.forceFinished(true);
        }
        changeCurrentItem(index);
        invalidate();
    }

    /**
     * Slides the items to rest on the nearest item, and ends the scrolling once they are there.
     */
    private void settle() {
        int dimension = getItemDimension();
        int distance = -mScrollingOffset;
        if (Math.abs(mScrollingOffset) > dimension / 2) {
            distance += mScrollingOffset > 0 ? dimension : -dimension;
        }
        if (distance == 0) {
            isScrollingPerformed = false;
            // The items beside the current one dim at once here, while the library fades them out
            // over an animation once the wheel comes to rest.
            setSelectorPaintCoeff(0);
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
            return;
        }
        lastScrollerPosition = 0;
        scroller.startScroll(0, 0, distance, 0, SETTLE_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!isScrollingPerformed) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            doScroll(scroller.getCurrX() - lastScrollerPosition);
            lastScrollerPosition = scroller.getCurrX();
            postInvalidateOnAnimation();
        } else if (!isTouched) {
            settle();
        }
    }
}
