/*
 * Animates a view closed. Each frame sets its layout height from the measured height toward zero.
 * On the last frame it marks the view GONE and restores the layout height the view had when the
 * animation was built.
 */
package com.lorberix.commons.lib.ui.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shrinks a view's height to zero, then hides it and gives it back its height.
 */
public class CollapseAnimation extends Animation {

	private final View target;
	private final int fromHeight;
	private final int layoutHeight;

	public CollapseAnimation(View target) {
		this.target = target;
		// Both heights are read when the animation is built, so the view must already be measured.
		// An unmeasured view gives 0 and simply disappears at the end.
		fromHeight = target.getMeasuredHeight();
		layoutHeight = target.getLayoutParams().height;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (interpolatedTime >= 1) {
			target.setVisibility(View.GONE);
			// Restoring the original layout height, which may be WRAP_CONTENT or MATCH_PARENT,
			// lets the view come back at its normal size when it is shown again.
			target.getLayoutParams().height = layoutHeight;
		} else {
			// Example: starting at 200 px, interpolatedTime 0.25 gives 200 - 50 = 150 px.
			target.getLayoutParams().height = fromHeight - (int) (fromHeight * interpolatedTime);
		}
		target.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
