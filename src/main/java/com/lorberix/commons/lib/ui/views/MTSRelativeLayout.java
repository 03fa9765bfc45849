/*
 * RelativeLayout that, when its multitouchable attribute is false, takes every touch event with
 * more than one pointer for itself instead of passing it to its children.
 */
package com.lorberix.commons.lib.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.lorberix.commons.lib.R;

/**
 * A {@link RelativeLayout} which aims to decide whether to intercept
 * multitouches or not
 */
public class MTSRelativeLayout extends RelativeLayout {

	private boolean multitouchable;

	public MTSRelativeLayout(Context context) {
		super(context);
	}

	public MTSRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public MTSRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MTSViewGroup, 0, 0);
		// Defaults to true, so layouts without the attribute behave like a plain RelativeLayout.
		// The one-argument constructor reads nothing and leaves the field false.
		multitouchable = typedArray.getBoolean(R.styleable.MTSViewGroup_multitouchable, true);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true takes the gesture from the children: they receive ACTION_CANCEL, and this
		// layout's onTouchEvent gets the rest.
		if (multitouchable || ev.getPointerCount() <= 1) {
			return super.onInterceptTouchEvent(ev);
		} else {
			return true;
		}
	}
}
