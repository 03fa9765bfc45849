/*
 * ViewPager that, once it handles or intercepts a touch gesture, stops its ancestors from
 * intercepting the rest of that gesture.
 */
package com.lorberix.commons.lib.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager which stops its parent from intercepting touch events once it
 * handles them
 */

public class MTSUninterceptableViewPager extends ViewPager {

	public MTSUninterceptableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean ret = super.onInterceptTouchEvent(ev);
		if (ret) {
			// After the pager claims the gesture, the request travels up the parent chain, so an
			// enclosing scrolling container cannot take the swipe away.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return ret;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean ret = super.onTouchEvent(ev);
		if (ret) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return ret;
	}

}
