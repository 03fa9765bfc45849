/*
 * A LinearLayout that can stop touches with more than one pointer from reaching its children. The
 * two constructors that take attributes read the multitouchable attribute, which defaults to true.
 * The one-argument constructor reads nothing and leaves the flag at false.
 */
package com.lorberix.commons.lib.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.lorberix.commons.lib.R;

public class MTSLinearLayout extends LinearLayout {

	private boolean multitouchable;

	public MTSLinearLayout(Context context) {
		super(context);
	}

	public MTSLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public MTSLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.MTSViewGroup, 0, 0);

		// The finally block recycles the TypedArray even if reading the attribute fails.
		try {
			multitouchable = a
					.getBoolean(R.styleable.MTSViewGroup_multitouchable, true);
		} finally {
			a.recycle();
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With multitouchable off and two or more pointers down, intercepting sends the gesture to
		// this layout's own onTouchEvent and cancels it for the child that had it.
		if (multitouchable || ev.getPointerCount() <= 1) {
			return super.onInterceptTouchEvent(ev);
		} else {
			return true;
		}
	}
}
